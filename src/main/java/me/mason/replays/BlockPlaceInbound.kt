/*
 * Builds a field-by-field copy of an incoming block-place packet and keeps it with the given
 * delay. A fresh packet from the no-argument constructor receives each non-static field value,
 * read from packetIn through BlockPlaceSourceReflected and written through
 * BlockPlaceCopyReflected.
 */
package me.mason.replays

import java.lang.reflect.Modifier
import kotlin.time.Duration
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace

class BlockPlaceInbound(override val delay: Duration, packetIn: Packet<PacketListenerPlayIn>) : Inbound<Packet<PacketListenerPlayIn>> {
    override val packet: Packet<PacketListenerPlayIn>

    init {
        // Copy every non-null instance field of the incoming packet into a fresh packet
        val instance = PacketPlayInBlockPlace::class.java.getDeclaredConstructor().newInstance()
        val copy = BlockPlaceCopyReflected(instance)
        PacketPlayInBlockPlace::class.java.declaredFields
            .filter {
                !Modifier.isStatic(it.modifiers)
            }
            .map { it.name }.forEach {
                // A null value is skipped, so that field keeps the constructor's default in the
                // copy.
                val value = BlockPlaceSourceReflected(packetIn).get<Any>(it) ?: return@forEach
                copy[it] = value
            }
        packet = instance
    }
}
