package me.mason.replays

/**
 * Main calls enable when a sender repeats the record command.
 */
interface Replay {
    fun enable()
    fun disable()
}
