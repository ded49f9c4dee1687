/*
 * Provides reflective get, set and has for fields declared on PacketPlayOutEntityTeleport, looking
 * each field up by name on every call instead of caching it.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport

class TeleportReflected2(override val obj: Any) : Reflected {
    override val type = PacketPlayOutEntityTeleport::class

    override fun set(field: String, value: Any) {
        val cls = type.java

        val f = cls.getDeclaredField(field)
        f.isAccessible = true
        f.set(obj, value)
    }

    override fun has(field: String): Boolean {
        // Only fields that PacketPlayOutEntityTeleport declares itself count, so a field inherited
        // from a superclass gives false.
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
