/*
 * Reads and writes fields of a wrapped PacketPlayOutEntityDestroy by name through reflection,
 * opening private fields first.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy

class SourceReflected(override val obj: Any) : Reflected {

    override val type = PacketPlayOutEntityDestroy::class

    override fun set(field: String, value: Any) {
        val f = type.java.getDeclaredField(field)
        f.isAccessible = true
        f.set(obj, value)
    }

    override fun has(field: String) = type.java.declaredFields.any { it.name == field }

    override fun <V> get(field: String): V? {
        // An unknown name gives null rather than an exception, while set throws
        // NoSuchFieldException for one.
        return if (!has(field)) null else {
            val f = type.java.getDeclaredField(field)
            f.isAccessible = true
            f.get(obj) as V?
        }
    }
}
