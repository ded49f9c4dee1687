// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.event;

public abstract class Event {
  public abstract HandlerList getHandlers();
}
