/*
 * Wraps an object and reaches the fields that PacketPlayOutEntityTeleport declares by name, using
 * Java reflection for reads and writes.
 */
package me.mason.replays

import kotlin.reflect.KClass
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport

/**
 * If obj is not a PacketPlayOutEntityTeleport, the reflective reads and writes throw
 * IllegalArgumentException.
 */
class TeleportCopyReflected2(override val obj: Any) : Reflected {

    override val type: KClass<PacketPlayOutEntityTeleport> = PacketPlayOutEntityTeleport::class

    override operator fun set(field: String, value: Any) {
        val f = type.java.getDeclaredField(field)
        f.isAccessible = true
        f[obj] = value
    }

    /**
     * Matching covers only fields declared on the packet class itself, never inherited ones, and
     * get relies on it to return null.
     */
    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { it.name == field }
    }

    override operator fun <V> get(field: String): V? {
        if (!has(field)) return null
        return type.java.getDeclaredField(field).let {
            it.isAccessible = true
            it[obj] as V
        }
    }
}
