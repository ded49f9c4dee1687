// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Only the runTask methods of Bukkit's larger interface.
 */
public interface BukkitScheduler {
  BukkitTask runTask(Plugin plugin, Runnable task);
  BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);
  BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
  BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay);
  BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
  BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
}
