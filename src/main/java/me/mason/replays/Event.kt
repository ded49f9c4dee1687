/*
 * Registers a lambda as a Bukkit listener for event type T at normal priority, owned by EVENTS,
 * and returns a function that unregisters it.
 */
package me.mason.replays

import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.HandlerList
import org.bukkit.event.Listener
import org.bukkit.plugin.EventExecutor
import org.bukkit.plugin.RegisteredListener

inline fun <reified T: Event> event(noinline block: T.() -> Unit): () -> Unit {
    // Walks up the class hierarchy until a class declares getHandlerList
    lateinit var getHandlers: (Class<out Event>) -> HandlerList?
    getHandlers = { type ->
        if(type == Event::class.java)
            null
        else {
            val method = type.declaredMethods.firstOrNull { it.name == "getHandlerList" }
            // A subclass that declares no getHandlerList falls through to its superclass's list.
            method?.invoke(null) as? HandlerList ?: getHandlers(type.superclass as Class<out Event>)
        }
    }
    // If no class below Event declares getHandlerList, nothing is registered and the returned
    // function does nothing.
    val handlers = getHandlers(T::class.java) ?: return {}
    val listener = object : Listener, EventExecutor {
        override fun execute(self: Listener, event: Event) {
            // A list found on a superclass also receives that superclass's other events, so this
            // check passes on only instances of T.
            if(event is T)
                block(event)
        }
    }
    val registered = RegisteredListener(listener, listener, EventPriority.NORMAL, EVENTS, false)
    handlers.register(registered)
    return { handlers.unregister(registered) }
}
val EVENTS = VirtualPlugin("EVENTS")
