// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.event;

public class EventException extends Exception {
  public EventException(Throwable cause) { super(cause); }
  public EventException(String message) { super(message); }
}
