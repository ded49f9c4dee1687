/*
 * Passes a packet on to block only if its runtime class is PacketPlayOutEntityTeleport or derives
 * from it; anything else is ignored with no callback.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport
import org.bukkit.entity.Player

class RecordTeleportPacket(private val block: (Player, Packet<*>) -> Unit) : (Player, Packet<*>) -> Unit {
    override fun invoke(player: Player, packet: Packet<*>) {
        if (PacketPlayOutEntityTeleport::class.java.isAssignableFrom(packet.javaClass)) {
            return this.block(player, packet)
        }
    }
}
