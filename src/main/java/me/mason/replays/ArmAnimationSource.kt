/*
 * Exposes the PacketPlayInArmAnimation fields of obj by name via reflection, and makes each field
 * accessible on every call.
 */
package me.mason.replays

import kotlin.reflect.KClass

import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation

class ArmAnimationSource(override val obj: Any): Reflected {
    override val type: KClass<PacketPlayInArmAnimation> = PacketPlayInArmAnimation::class

    override fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj, value)
    }

    override fun has(field: String) = type.java
        .declaredFields.any { it.name == field }

    override fun <V> get(field: String): V? {
        if (!has(field)) return null
        // The cast to V is unchecked, so a type mismatch shows up only where the caller uses the
        // value.
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V
    }
}
