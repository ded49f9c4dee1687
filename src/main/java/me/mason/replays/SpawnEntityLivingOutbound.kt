/*
 * Copies a recorded spawn-living-entity packet into a new instance and pairs it with a playback
 * delay and two delivery flags decoded from a type byte.
 */
package me.mason.replays

import java.lang.reflect.Modifier
import kotlin.experimental.and
import kotlin.time.Duration

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving

class SpawnEntityLivingOutbound(
        override val delay: Duration,
        source: Packet<PacketListenerPlayOut>,
        type: Byte
) : Outbound<Packet<PacketListenerPlayOut>> {
    override val packet: Packet<PacketListenerPlayOut>
    override val toEntity: Boolean
    override val toPlayer: Boolean

    init {
        // The no-arg constructor leaves every field at its default, and the loop below overwrites
        // them from source, which must itself be a PacketPlayOutSpawnEntityLiving.
        packet = PacketPlayOutSpawnEntityLiving::class.java.getDeclaredConstructor().newInstance()
        val p = SpawnEntityLivingTargetReflected(packet)
        // Copy every non-null instance field of the source packet onto the fresh instance
        for (field in PacketPlayOutSpawnEntityLiving::class.java.declaredFields) {
            if (Modifier.isStatic(field.modifiers)) continue
            // Null values are skipped, so the default stays; references are copied as they are, so
            // both packets share mutable field objects.
            p.set(field.name, SpawnEntityLivingSourceReflected(source).get<Any>(field.name) ?: continue)
        }
        // Infix and binds tighter than ==, so each flag is true only when all bits of its mask are
        // set in type.
        toEntity = type and TO_ENTITY == TO_ENTITY
        toPlayer = type and TO_PLAYER == TO_PLAYER
    }
}
