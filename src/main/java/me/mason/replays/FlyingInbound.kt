/*
 * Copies an incoming flying packet into a new PacketPlayInFlying and keeps it with the given
 * delay. Each non-static field declared on PacketPlayInFlying is read from packetIn through
 * FlyingSourceReflected and handed to copy's set operator.
 */
package me.mason.replays

import java.lang.reflect.Modifier
import kotlin.time.Duration
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketPlayInFlying

class FlyingInbound(override val delay: Duration, packetIn: Packet<PacketListenerPlayIn>) : Inbound<Packet<PacketListenerPlayIn>> {
    override val packet: Packet<PacketListenerPlayIn>

    init {
        // Copy every non-null instance field of the incoming packet into a fresh packet
        val instance = PacketPlayInFlying::class.java.getDeclaredConstructor().newInstance()
        val copy = FlyingReflected(instance)
        // Only fields declared on PacketPlayInFlying are copied, so the result is always exactly
        // that class.
        PacketPlayInFlying::class.java.declaredFields
            .filter {
                !Modifier.isStatic(it.modifiers)
            }
            .map { it.name }.forEach {
                val value = FlyingSourceReflected(packetIn).get<Any>(it) ?: return@forEach
                copy[it] = value
            }
        packet = instance
    }
}
