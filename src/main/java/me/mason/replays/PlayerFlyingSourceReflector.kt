/*
 * Gives reflective access to fields of obj, resolved against PacketPlayInFlying's own declared
 * fields.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInFlying

import kotlin.reflect.KClass

class PlayerFlyingSourceReflector(override val obj: Any) : Reflected {
    override val type: KClass<PacketPlayInFlying> = PacketPlayInFlying::class

    override fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj, value)
    }

    override fun has(field: String): Boolean = type.java
        .declaredFields.any { it.name == field }

    @Suppress("UNCHECKED_CAST")
    override fun <V> get(field: String): V? {
        // Null means either an undeclared name or a field holding null; the unchecked cast lets a
        // wrong V fail only where the caller uses the value.
        if (!has(field)) return null
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V
    }
}
