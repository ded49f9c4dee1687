/*
 * Wraps a copy of a destroy packet, with its delay and recipient flags, as an Outbound. The init
 * clones the source into a fresh PacketPlayOutEntityDestroy field by field through the two
 * reflectors, then reads toEntity and toPlayer as bits of the type byte.
 */
package me.mason.replays

import java.lang.reflect.Modifier

import kotlin.experimental.and
import kotlin.time.Duration

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy

class EntityDestroyOutbound
constructor(override val delay: Duration, sourcePacket: Packet<PacketListenerPlayOut>, type: Byte) :
    Outbound<Packet<PacketListenerPlayOut>> {

    override val packet: Packet<PacketListenerPlayOut>
    override val toEntity: Boolean
    override val toPlayer: Boolean

    init {
        val destroyCopy = PacketPlayOutEntityDestroy::class.java.getDeclaredConstructor().newInstance()
        val destroyCopyReflector = DestroyPacketReflector(destroyCopy)

        // Static fields are skipped because they belong to the class, not the instance; field
        // values are copied as references, not duplicated.
        val fields = PacketPlayOutEntityDestroy::class.java.declaredFields
                .filter { !Modifier.isStatic(it.modifiers) }
                .map { it.name }

        // Copy every non-null instance field of the source packet into the fresh instance
        for (field in fields) {
            // sourcePacket must be a PacketPlayOutEntityDestroy or the reflective read throws; a
            // null value is skipped, keeping the no-arg constructor's default.
            val value = DestroySourceReflector(sourcePacket).get<Any>(field) ?: continue
            destroyCopyReflector.set(field, value)
        }

        this.packet = destroyCopy

        this.toEntity = (type and TO_ENTITY) == TO_ENTITY
        this.toPlayer = (type and TO_PLAYER) == TO_PLAYER
    }

}
