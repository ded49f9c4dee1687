/*
 * Pairs a delay with a copied PacketPlayInHeldItemSlot: each non-static field name of that class
 * is read from the source through HeldItemSlotReflectedSource and written into a freshly
 * constructed instance through HeldItemSlotReflectedTarget.
 */
package me.mason.replays

import java.lang.reflect.Modifier

import kotlin.time.Duration

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketPlayInHeldItemSlot

class HeldItemSlotInbound(override val delay: Duration, source: Packet<PacketListenerPlayIn>): Inbound<Packet<PacketListenerPlayIn>> {
    override val packet: Packet<PacketListenerPlayIn>

    init {
        // Fresh packet instance whose non-static fields are copied over from the source packet
        val copy = PacketPlayInHeldItemSlot::class.java.getDeclaredConstructor().newInstance()
        val copyReflected = HeldItemSlotReflectedTarget(copy)
        PacketPlayInHeldItemSlot::class.java.declaredFields.filterNot {
            Modifier.isStatic(it.modifiers)
        }.map {
            it.name
        }.forEach {
            val value: Any? = HeldItemSlotReflectedSource(source)[it]
            // Null reads are not written, so the copy keeps its constructor value for that field.
            if (value != null) copyReflected[it] = value
        }
        packet = copy
    }
}
