package me.mason.replays

/**
 * A list of cleanup callbacks that is itself callable to run them.
 */
interface Disabler : MutableList<() -> Unit>, () -> Unit
