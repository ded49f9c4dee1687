/*
 * Gives by-name reflective access to the fields of a PacketPlayOutEntityDestroy held as the object
 * to write to.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy

class TargetReflected(override val obj: Any) : Reflected {

    override val type = PacketPlayOutEntityDestroy::class

    override fun set(field: String, value: Any) {
        val f = type.java.getDeclaredField(field)
        f.isAccessible = true
        f.set(obj, value)
    }

    /**
     * Scans declaredFields on each call, so every get does a linear search before the lookup
     * itself, and inherited fields are not found.
     */
    override fun has(field: String) = type.java.declaredFields.any { it.name == field }

    override fun <V> get(field: String): V? {
        return if (!has(field)) null else {
            val f = type.java.getDeclaredField(field)
            f.isAccessible = true
            f.get(obj) as V?
        }
    }
}
