package me.mason.replays

fun disabler(): Disabler = object : Disabler, MutableList<() -> Unit> by mutableListOf() {
    override fun invoke() {
        // Each callback runs and is then removed, so invoking again does nothing.
        removeIf {
            it.invoke()
            true
        }
    }
}
