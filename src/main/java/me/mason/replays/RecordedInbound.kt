/*
 * Rebuilds a recorded block-dig packet into a fresh instance by reflection, pairing it with the
 * delay at which it should be replayed.
 */
package me.mason.replays

import java.lang.reflect.Modifier
import kotlin.time.Duration
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig

class RecordedInbound(override val delay: Duration, source: Packet<PacketListenerPlayIn>) : Inbound<Packet<PacketListenerPlayIn>> {
    override val packet: Packet<PacketListenerPlayIn>

    init {
        // Copy every non-null instance field of the recorded packet into a fresh instance
        val copy = PacketPlayInBlockDig::class.java.getDeclaredConstructor().newInstance()
        val reflectedCopy = BlockDigTarget(copy)
        for (field in PacketPlayInBlockDig::class.java.declaredFields) {
            // Static fields belong to the class rather than to one packet, so only per-instance
            // state is copied.
            if (!Modifier.isStatic(field.modifiers)) field.name.also { name ->
                val value = BlockDigSource(source).get<Any>(name)

                // A null value is skipped, so that field keeps whatever the no-argument
                // constructor gave it.
                if (value != null) {
                    reflectedCopy.set(name, value)
                }
            }
        }

        // The packet is assigned only after every field is copied, so it is complete once
        // construction ends.
        packet = copy
    }
}
