/*
 * Records an outgoing head-rotation packet with a delay and target flags, storing a field-by-field
 * copy of the source instead of the source itself.
 */
package me.mason.replays

import java.lang.reflect.Modifier

import kotlin.experimental.and
import kotlin.time.Duration

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation

class RecordedHeadRotation(override val delay: Duration, source: Packet<PacketListenerPlayOut>, type: Byte): Outbound<Packet<PacketListenerPlayOut>> {

    override val packet: Packet<PacketListenerPlayOut>
    /**
     * Each flag is true only when every bit of its mask is set in type.
     */
    override val toEntity = (type and TO_ENTITY) == TO_ENTITY
    override val toPlayer = (type and TO_PLAYER) == TO_PLAYER

    init {
        // Copy every non-static field of the source packet onto a fresh instance
        val copy = PacketPlayOutEntityHeadRotation::class.java.getDeclaredConstructor().newInstance()
        val writer = HeadRotationWriter(copy)
        val reader = HeadRotationReader(source)
        // Static fields are skipped because they belong to the class, not to the packet instance.
        PacketPlayOutEntityHeadRotation::class.java.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }
            .forEach { field ->
                val obj = reader.get<Any>(field.name) ?: return@forEach
                writer[field.name] = obj
            }
        this.packet = copy
    }

}
