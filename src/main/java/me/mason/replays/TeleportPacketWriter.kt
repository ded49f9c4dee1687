/*
 * Gives reflective name-based access to the fields of a teleport packet; TeleportOutbound uses it
 * to write copied values into the fresh clone.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport

class TeleportPacketWriter(override val obj: Any) : Reflected {
    override val type = PacketPlayOutEntityTeleport::class

    /**
     * The name is resolved on the packet class itself, so an unknown name throws
     * NoSuchFieldException and a value of the wrong type makes Field.set throw.
     */
    override fun set(field: String, value: Any) {
        val declared = type.java.getDeclaredField(field)
        declared.isAccessible = true
        declared.set(obj, value)
    }

    override fun has(field: String): Boolean {
        return type.java.declaredFields
            .any { it.name == field }
    }

    override fun <V> get(field: String): V? {
        if (!has(field)) {
            return null
        }
        val declared = type.java.getDeclaredField(field)
        declared.isAccessible = true
        return declared[obj] as V
    }
}
