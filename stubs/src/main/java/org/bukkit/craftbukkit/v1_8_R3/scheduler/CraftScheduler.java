// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

// Every task, sync or async, runs on the thread that calls tick(), once its tick has come.
public class CraftScheduler implements BukkitScheduler {
  private final List<Task> tasks = new ArrayList<>();
  private long currentTick;
  private int lastId;

  public BukkitTask runTask(Plugin p, Runnable r) { return add(p, r, 0, -1); }
  public BukkitTask runTaskAsynchronously(Plugin p, Runnable r) { return add(p, r, 0, -1); }
  public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return add(p, r, delay, -1); }
  public BukkitTask runTaskLaterAsynchronously(Plugin p, Runnable r, long delay) { return add(p, r, delay, -1); }
  public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, period); }
  public BukkitTask runTaskTimerAsynchronously(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, period); }

  private BukkitTask add(Plugin plugin, Runnable runnable, long delay, long period) {
    // Throws IllegalStateException, where CraftBukkit throws IllegalPluginAccessException for a
    // disabled plug-in.
    if (!plugin.isEnabled()) throw new IllegalStateException(plugin.getName() + " tried to schedule a task while disabled");
    Task task = new Task(++lastId, runnable, currentTick + Math.max(1, delay), period < 0 ? 0 : Math.max(1, period));
    tasks.add(task);
    return task;
  }

  public void tick() {
    currentTick++;
    for (Task task : new ArrayList<>(tasks)) {
      if (task.cancelled || task.nextRun > currentTick) continue;
      try {
        task.runnable.run();
      } catch (Throwable e) {
        // Printed to standard output, while CraftBukkit logs a task's exception through the owning
        // plug-in's logger.
        System.out.println("Task #" + task.id + " threw " + e);
        e.printStackTrace(System.out);
      }
      if (task.period > 0) task.nextRun += task.period;
      else task.cancelled = true;
    }
    tasks.removeIf(task -> task.cancelled);
  }

  private static final class Task implements BukkitTask {
    final int id;
    final Runnable runnable;
    final long period;
    long nextRun;
    boolean cancelled;

    Task(int id, Runnable runnable, long nextRun, long period) {
      this.id = id;
      this.runnable = runnable;
      this.nextRun = nextRun;
      this.period = period;
    }

    public void cancel() { cancelled = true; }
  }
}
