/*
 * Wraps a teleport packet as a delayed outbound by copying each non-static field of the given
 * packet into a new instance via reflection, and decodes the routing byte into entity and player
 * flags.
 */
package me.mason.replays

import java.lang.reflect.Modifier
import kotlin.experimental.and
import kotlin.time.Duration
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport

class TeleportOutbound(override val delay: Duration, packetIn: Packet<PacketListenerPlayOut>, type: Byte) : Outbound<Packet<PacketListenerPlayOut>> {

    // Copies every non-static field of the incoming packet into a fresh instance
    override val packet: Packet<PacketListenerPlayOut> = run {
        val clone = PacketPlayOutEntityTeleport::class.java.getDeclaredConstructor().newInstance()
        val writer = TeleportPacketWriter(clone)
        val reader = TeleportPacketReader(packetIn)
        PacketPlayOutEntityTeleport::class.java.declaredFields
            .filterNot { field -> Modifier.isStatic(field.modifiers) }
            .map { field -> field.name }
            .forEach { field ->
                val value = reader.get<Any>(field) ?: return@forEach
                writer.set(field, value)
            }
        clone
    }
    /**
     * Each flag is set only when all its bits are present in `type`; infix `and` binds tighter
     * than `==`, so the mask is applied before comparing.
     */
    override val toEntity = type and TO_ENTITY == TO_ENTITY
    override val toPlayer = type and TO_PLAYER == TO_PLAYER
}
