/*
 * Gives name-based read and write access to fields of a head-rotation packet through Java
 * reflection, resolving each name against the packet class rather than the runtime class of the
 * wrapped object.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation

class HeadRotationPacketReflected(override val obj: Any) : Reflected {
    override val type = PacketPlayOutEntityHeadRotation::class

    override fun set(field: String, value: Any) {
        val declared = type.java.getDeclaredField(field)
        declared.isAccessible = true
        declared.set(obj, value)
    }

    override fun has(field: String): Boolean {
        return type.java.declaredFields
            .any { it.name == field }
    }

    /**
     * Unknown names yield null rather than an exception, and the cast to V is unchecked, so a
     * wrong type only fails where the caller uses the value.
     */
    override fun <V> get(field: String): V? {
        if (!has(field)) {
            return null
        }
        val declared = type.java.getDeclaredField(field)
        declared.isAccessible = true
        return declared[obj] as V
    }
}
