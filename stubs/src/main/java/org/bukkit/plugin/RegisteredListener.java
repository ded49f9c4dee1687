// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.plugin;

import org.bukkit.event.*;

public class RegisteredListener {
  private final Listener listener;
  private final EventExecutor executor;
  private final EventPriority priority;
  private final Plugin plugin;
  private final boolean ignoreCancelled;

  public RegisteredListener(Listener listener, EventExecutor executor, EventPriority priority, Plugin plugin, boolean ignoreCancelled) {
    this.listener = listener;
    this.executor = executor;
    this.priority = priority;
    this.plugin = plugin;
    this.ignoreCancelled = ignoreCancelled;
  }

  public EventPriority getPriority() { return priority; }
  /**
   * The ignoreCancelled flag is ignored, while Bukkit skips cancelled events when it is set.
   */
  public void callEvent(Event event) throws EventException { executor.execute(listener, event); }
}
