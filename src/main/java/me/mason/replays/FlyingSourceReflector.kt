/*
 * Reads and writes a wrapped object's fields by name with Java reflection, resolving names only
 * among PacketPlayInFlying's own declared fields; InboundFlyingCopy2 reads the recorded packet
 * through it.
 */
package me.mason.replays

import kotlin.reflect.KClass

import net.minecraft.server.v1_8_R3.PacketPlayInFlying

class FlyingSourceReflector(override val obj: Any) : Reflected {
    override val type: KClass<PacketPlayInFlying> = PacketPlayInFlying::class

    override operator fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply {
            isAccessible = true

            this.set(obj, value)
        }
    }

    /**
     * Superclass fields are not searched.
     */
    override fun has(field: String) = type.java.declaredFields.any { it.name == field }

    @Suppress("UNCHECKED_CAST")
    override operator fun <V> get(field: String) = if (!has(field)) null else {
        type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as? V
    }
}
