/*
 * Scheduling helpers on the Bukkit scheduler, all registered under the TASKS placeholder plugin.
 * Durations convert to ticks at 50 ms each. every and after return a function that cancels the
 * task unless it has already ended itself.
 */
package me.mason.replays

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.bukkit.Bukkit
import org.bukkit.scheduler.BukkitTask

val TASKS = VirtualPlugin("TASKS")

/**
 * Truncates, so 120 ms gives 2 ticks and 49 ms gives 0.
 */
val Duration.inWholeTicks get() = this.inWholeMilliseconds / 50
val Int.ticks get() = this.toDuration(DurationUnit.MILLISECONDS) * 50

fun sync(block: () -> Unit): BukkitTask {
    return Bukkit.getScheduler().runTask(TASKS, block)
}

fun async(block: () -> Unit): BukkitTask {
    return Bukkit.getScheduler().runTaskAsynchronously(TASKS, block)
}

fun every(duration: Duration, initial: Duration = 0.ticks, sync: Boolean = true, block: (Int) -> Boolean): () -> Unit {
    val scheduler = Bukkit.getScheduler()
    var runs = 0
    lateinit var task: BukkitTask
    var disabled = false

    task =
        if (sync) scheduler.runTaskTimer(
            TASKS,
            {
                // runs counts calls from 0. Returning false stops the timer and marks it disabled,
                // so the returned canceller then does nothing.
                if (block(runs++).not()) {
                    task.cancel()
                    disabled = true
                }
            },
            initial.inWholeTicks,
            duration.inWholeTicks
        )
        else scheduler.runTaskTimerAsynchronously(
            TASKS,
            {
                if (block(runs++).not()) {
                    task.cancel()
                    disabled = true
                }
            },
            initial.inWholeTicks,
            duration.inWholeTicks
        )

    // Cancels only if the block has not already stopped the timer.
    return { if (disabled.not()) task.cancel() }
}

fun after(duration: Duration, sync: Boolean = true, block: () -> Unit): () -> Unit {
    val scheduler = Bukkit.getScheduler()
    var disabled = false
    // disabled is set only after block returns, so cancelling after the run is a no-op.
    val task = if (sync) scheduler.runTaskLater(TASKS, { block();disabled = true }, duration.inWholeTicks)
    else scheduler.runTaskLaterAsynchronously(TASKS, { block(); disabled = true }, duration.inWholeTicks)
    return { if (disabled.not()) task.cancel() }
}
