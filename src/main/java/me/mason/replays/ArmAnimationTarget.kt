/*
 * Name-based reflective field access for a PacketPlayInArmAnimation instance in obj; obj must be
 * that type, or Field.get and Field.set throw IllegalArgumentException.
 */
package me.mason.replays

import kotlin.reflect.KClass

import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation

class ArmAnimationTarget(override val obj: Any): Reflected {
    override val type: KClass<PacketPlayInArmAnimation> = PacketPlayInArmAnimation::class

    override fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj, value)
    }

    /**
     * Checks only fields declared on the class itself, not inherited ones.
     */
    override fun has(field: String) = type.java
        .declaredFields.any { it.name == field }

    override fun <V> get(field: String): V? {
        if (!has(field)) return null
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V
    }
}
