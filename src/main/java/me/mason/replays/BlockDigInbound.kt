/*
 * Turns a recorded block-dig packet into a separate PacketPlayInBlockDig instance that carries the
 * same field values, paired with its replay delay, so packet never returns the recorded object
 * itself.
 */
package me.mason.replays

import java.lang.reflect.Modifier

import kotlin.time.Duration

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig

class BlockDigInbound(override val delay: Duration, sourcePacket: Packet<PacketListenerPlayIn>): Inbound<Packet<PacketListenerPlayIn>> {
    override val packet: Packet<PacketListenerPlayIn>

    init{
        // Copy every instance field of the recorded packet into a fresh instance
        val copy = PacketPlayInBlockDig::class.java.getDeclaredConstructor().newInstance()
        val target = BlockDigTarget(copy)
        val source = BlockDigSource(sourcePacket)
        PacketPlayInBlockDig::class.java.declaredFields.filter{!Modifier.isStatic(it.modifiers)}.map { it.name }.forEach {
            // Object fields are copied by reference, so the copy shares them with the recording.
            val value = source.get<Any>(it) ?: return@forEach
            target.set(it, value)
        }
        packet = copy

    }
}
