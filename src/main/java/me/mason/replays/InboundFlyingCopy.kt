/*
 * Holds a delay and a copy of a recorded flying packet, made once at construction by reading each
 * instance field through FlyingCopySource and writing it through FlyingCopyTarget.
 */
package me.mason.replays

import java.lang.reflect.Modifier
import kotlin.time.Duration

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketPlayInFlying

class InboundFlyingCopy(override val delay: Duration, packet: Packet<PacketListenerPlayIn>) : Inbound<Packet<PacketListenerPlayIn>> {

    // Fresh PacketPlayInFlying with every non-null instance field copied over from the recorded packet
    override val packet: Packet<PacketListenerPlayIn> = run {
        val instance = PacketPlayInFlying::class.java.getDeclaredConstructor().newInstance()
        val toReflector = FlyingCopyTarget(instance)
        // Static fields are filtered out, and only fields declared on PacketPlayInFlying are
        // copied, so any fields a subclass of the input adds are not carried over.
        PacketPlayInFlying::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }
                .map { it.name }
                .forEach { field ->
                    FlyingCopySource(packet).get<Any>(field)?.let { toReflector[field] = it }
                }
        instance
    }

}
