/*
 * Rebuilds a recorded creative-slot packet as its own instance for replay, paired with a delay.
 * Fields are read through CreativeSlotSource and written through CreativeSlotTarget, and the copy
 * is made once, at construction.
 */
package me.mason.replays

import java.lang.reflect.Modifier
import kotlin.time.Duration
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketPlayInSetCreativeSlot

class CreativeSlotInbound(override val delay: Duration, packet: Packet<PacketListenerPlayIn>) : Inbound<Packet<PacketListenerPlayIn>> {

    // Fresh packet instance with every non-null instance field copied over from the recorded one
    override val packet: Packet<PacketListenerPlayIn> = run {
        // Reflection needs a callable no-argument constructor here, or newInstance throws.
        val target = PacketPlayInSetCreativeSlot::class.java.getDeclaredConstructor().newInstance()
        val targetReflected = CreativeSlotTarget(target)
        // Lists only fields declared on this class itself, and skips static ones because they
        // belong to the class, not the recording.
        PacketPlayInSetCreativeSlot::class.java.declaredFields.filter {
            !Modifier.isStatic(it.modifiers)
        }.map {
            it.name
        }.forEach {
            val value = CreativeSlotSource(packet).get<Any>(it) ?: return@forEach
            targetReflected.set(it, value)
        }
        target
    }

}
