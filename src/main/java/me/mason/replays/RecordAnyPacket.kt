/*
 * Wraps a callback and forwards each player and packet pair to it.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.Packet
import org.bukkit.entity.Player

class RecordAnyPacket(private val block: (Player, Packet<*>) -> Unit) : (Player, Packet<*>) -> Unit {
    override fun invoke(player: Player, packet: Packet<*>) {
        // packet is typed Packet, so this check passes for every non-null packet.
        if (!Packet::class.java.isAssignableFrom(packet.javaClass)) return
        return  block(player, packet)
    }
}
