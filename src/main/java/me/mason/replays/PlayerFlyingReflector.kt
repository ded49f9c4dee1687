/*
 * Reads and writes named fields of obj by reflection, looking them up only among fields declared
 * directly on PacketPlayInFlying.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInFlying

import kotlin.reflect.KClass

class PlayerFlyingReflector(override val obj: Any) : Reflected {
    override val type: KClass<PacketPlayInFlying> = PacketPlayInFlying::class

    override fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj, value)
    }

    /**
     * Inherited fields and fields added by subclasses are not declared here, so has reports false
     * for them.
     */
    override fun has(field: String): Boolean = type.java
        .declaredFields.any { it.name == field }

    @Suppress("UNCHECKED_CAST")
    override fun <V> get(field: String): V? {
        if (!has(field)) return null
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V
    }
}
