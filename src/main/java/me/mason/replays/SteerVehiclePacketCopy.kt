/*
 * Duplicates a steer-vehicle packet: a fresh PacketPlayInSteerVehicle is filled field by field
 * from the source through two reflectors, one reading the source and one writing the copy.
 */
package me.mason.replays

import java.lang.reflect.Modifier

import kotlin.time.Duration

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketPlayInSteerVehicle

class SteerVehiclePacketCopy(override val delay: Duration, packet: Packet<PacketListenerPlayIn>) : Inbound<Packet<PacketListenerPlayIn>> {
    override val packet: Packet<PacketListenerPlayIn>

    init {
        // Copy every non-null instance field of the source into a fresh packet
        val steerVehicle = PacketPlayInSteerVehicle::class.java.getDeclaredConstructor().newInstance()
        val steerVehicleReflector = SteerVehicleReflector(steerVehicle)
        val steerVehicleSourceReflector = SteerVehicleSourceReflector(packet)
        // Primitive fields come back boxed and never null, so they are always copied; only null
        // references are skipped.
        PacketPlayInSteerVehicle::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.map { it.name }.forEach {
            val value = steerVehicleSourceReflector.get<Any>(it) ?: return@forEach
            steerVehicleReflector.set(it,value)
        }
        this.packet = steerVehicle
    }
}
