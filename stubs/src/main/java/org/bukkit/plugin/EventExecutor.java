// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.plugin;

import org.bukkit.event.*;

public interface EventExecutor {
  void execute(Listener listener, Event event) throws EventException;
}
