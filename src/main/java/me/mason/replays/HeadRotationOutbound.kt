/*
 * Builds a separate copy of a head-rotation packet to be sent after a delay, and decodes from a
 * bit mask which recipients it targets. The copy comes from the no-arg constructor and is filled
 * one field at a time through reflection, so reassigning a field on the source later does not
 * change the copy.
 */
package me.mason.replays

import java.lang.reflect.Modifier
import kotlin.experimental.and
import kotlin.time.Duration
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation

class HeadRotationOutbound(override val delay: Duration, packet: Packet<PacketListenerPlayOut>, type: Byte) : Outbound<Packet<PacketListenerPlayOut>> {
    override val packet: Packet<PacketListenerPlayOut>
    override val toEntity: Boolean
    override val toPlayer: Boolean

    init {
        val source = packet

        val copy = PacketPlayOutEntityHeadRotation::class.java
            .getDeclaredConstructor()
            .newInstance()
        val target = HeadRotationCopyReflected(copy)

        // Copy every non-static field that is set on the source packet
        PacketPlayOutEntityHeadRotation::class.java
            .declaredFields
            .filter { !Modifier.isStatic(it.modifiers) }
            .map { it.name }
            .forEach { field ->
                val value = HeadRotationSourceReflected(source).get<Any>(field) ?: return@forEach
                target.set(field, value)
            }

        this.packet = copy
        // A flag is true only when all bits of its mask are set in type, and both flags can be
        // true at once.
        this.toEntity = (type and TO_ENTITY) == TO_ENTITY
        this.toPlayer = (type and TO_PLAYER) == TO_PLAYER
    }
}
