package me.mason.replays

import java.lang.reflect.Modifier
import kotlin.time.Duration

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy

class EntityDestroyOutbound(
        override val delay: Duration,
        source: Packet,
        type: Byte
) : Outbound {
    override val packet: Packet
    override val toEntity: Boolean
    override val toPlayer: Boolean

    init {
        packet = PacketPlayOutEntityDestroy::class.java.getDeclaredConstructor().newInstance()
        val p = TargetReflected(packet)
        // Copy every non-null instance field of the source packet onto the fresh instance
        for (field in PacketPlayOutEntityDestroy::class.java.declaredFields) {
            if (Modifier.isStatic(field.modifiers)) continue
            // source must be a PacketPlayOutEntityDestroy, or reading its fields throws.
            p.set(field.name, SourceReflected(source).get<Any>(field.name) ?: continue)
        }
        // Bit 1 of type targets entities and bit 2 players, so 2 means players only.
        toEntity = type.toInt() and 1 == 1
        toPlayer = type.toInt() and 2 == 2
    }
}
