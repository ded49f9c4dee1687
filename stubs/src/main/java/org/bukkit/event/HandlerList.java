// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.event;

import java.util.*;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
  private final List<RegisteredListener> listeners = new ArrayList<>();

  /**
   * Duplicates are accepted, while Bukkit throws IllegalStateException for them.
   */
  public void register(RegisteredListener listener) {
    listeners.add(listener);
    listeners.sort(Comparator.comparing(RegisteredListener::getPriority));
  }

  public void unregister(RegisteredListener listener) { listeners.remove(listener); }
  public RegisteredListener[] getRegisteredListeners() { return listeners.toArray(new RegisteredListener[0]); }
}
