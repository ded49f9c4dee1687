/*
 * Builds an inbound spectate packet for replay by copying the source packet's instance fields by
 * name into a new PacketPlayInSpectate, keeping the delay as given.
 */
package me.mason.replays

import java.lang.reflect.Modifier

import kotlin.time.Duration

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketPlayInSpectate

class SpectatePacketCopy(override val delay: Duration, packet: Packet<PacketListenerPlayIn>) : Inbound<Packet<PacketListenerPlayIn>> {
    override val packet: Packet<PacketListenerPlayIn>

    init {
        // Copy every non-null instance field of the source into a fresh packet
        val spectate = PacketPlayInSpectate::class.java.getDeclaredConstructor().newInstance()
        val spectateReflector = SpectateTarget(spectate)
        // Static fields are excluded so class-wide constants are never written; a field whose
        // lookup yields null keeps the fresh packet's constructor default.
        PacketPlayInSpectate::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.map { it.name }.forEach {
            val value = SpectateSource(packet).get<Any>(it) ?: return@forEach
            spectateReflector.set(it,value)
        }
        this.packet = spectate
    }
}
