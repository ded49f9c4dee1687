/*
 * Reads and writes any field declared directly on PacketPlayOutEntityHeadRotation by name through
 * reflection. If obj is not an instance of that class, Field.get and Field.set throw
 * IllegalArgumentException.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation

class HeadRotationReflected(override val obj: Any) : Reflected {
    override val type = PacketPlayOutEntityHeadRotation::class

    override fun set(field: String, value: Any) {
        val cls = type.java

        val f = cls.getDeclaredField(field)
        f.isAccessible = true
        f.set(obj, value)
    }

    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { it.name == field }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <V> get(field: String): V? {
        // Null means either that there is no such field or that the field holds null.
        if (!has(field)) return null

        val f = type.java.getDeclaredField(field)
        f.isAccessible = true
        return f.get(obj) as V?
    }
}
