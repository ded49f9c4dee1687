// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.scheduler;

public interface BukkitTask {
  void cancel();
}
