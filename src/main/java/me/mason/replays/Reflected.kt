package me.mason.replays

import kotlin.reflect.KClass

/**
 * Reads and writes fields of obj by name.
 */
interface Reflected {
    val obj: Any
    val type: KClass<*>

    fun set(field: String, value: Any)
    fun has(field: String): Boolean
    /**
     * Nullable result, so callers must handle no value.
     */
    fun <V> get(field: String): V?
}
