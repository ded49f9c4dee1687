/*
 * Produces a replayable copy of a recorded arm animation packet: a new PacketPlayInArmAnimation is
 * built with its no-arg constructor and filled field by field from the recording, with the delay
 * kept alongside.
 */
package me.mason.replays

import java.lang.reflect.Modifier

import kotlin.time.Duration

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation

class ArmAnimationInbound(override val delay: Duration, sourcePacket: Packet<PacketListenerPlayIn>): Inbound<Packet<PacketListenerPlayIn>> {
    override val packet: Packet<PacketListenerPlayIn>

    init{
        // Copy every instance field of the recorded packet into a fresh instance
        val copy = PacketPlayInArmAnimation::class.java.getDeclaredConstructor().newInstance()
        val target = ArmAnimationTarget(copy)
        val source = ArmAnimationSource(sourcePacket)
        // Static fields are filtered out because they belong to the class, not to the packet
        // instance.
        PacketPlayInArmAnimation::class.java.declaredFields.filter{!Modifier.isStatic(it.modifiers)}.map { it.name }.forEach {
            val value = source.get<Any>(it) ?: return@forEach
            target.set(it, value)
        }
        packet = copy
    }
}
