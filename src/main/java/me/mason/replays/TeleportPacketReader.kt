/*
 * Gives reflective name-based access to the fields of a teleport packet; TeleportOutbound uses it
 * to read each field of the source packet while cloning.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport

class TeleportPacketReader(override val obj: Any) : Reflected {
    override val type = PacketPlayOutEntityTeleport::class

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
     * Returns null for names the packet class does not declare, and also when the field itself
     * holds null; the clone loop treats both as nothing to copy.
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
