/*
 * Reads and writes fields of a PacketPlayOutEntity by name through reflection. Names are matched
 * only against fields that class itself declares, so obj must be an instance of it or of a
 * subclass.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutEntity

class EntityReflected(override val obj: Any) : Reflected {
    override val type = PacketPlayOutEntity::class

    override fun set(field: String, value: Any) {
        val cls = type.java

        // An unknown name throws NoSuchFieldException here, while get returns null for it.
        val f = cls.getDeclaredField(field)
        f.isAccessible = true
        f.set(obj, value)
    }

    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { it.name == field }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <V> get(field: String): V? {
        if (!has(field)) return null

        val f = type.java.getDeclaredField(field)
        f.isAccessible = true
        return f.get(obj) as V?
    }
}
