/*
 * A callable list of cleanup actions: invoking it runs and removes each stored action.
 */
package me.mason.replays

interface Disabler : MutableList<() -> Unit>, () -> Unit

fun disabler(): Disabler = object : Disabler, MutableList<() -> Unit> by mutableListOf() {
    override fun invoke() {
        removeIf {
            it.invoke()
            true
        }
    }
}
