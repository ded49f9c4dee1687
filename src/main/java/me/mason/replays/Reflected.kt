/*
 * Reads and writes fields of obj by name through reflection on type, which finds only fields
 * declared directly on that class; get returns null for an unknown name, while set throws.
 */
package me.mason.replays

import kotlin.reflect.KClass

interface Reflected {
    val obj: Any
    val type: KClass<*>

    operator fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj, value)
    }

    fun has(field: String) = type.java.declaredFields.any { it.name == field }

    @Suppress("UNCHECKED_CAST")
    operator fun <V> get(field: String): V? {
        if (!has(field)) return null
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V
    }
}
