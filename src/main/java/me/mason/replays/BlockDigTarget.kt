/*
 * Name-keyed reflective access to the fields of a PacketPlayInBlockDig instance in obj.
 */
package me.mason.replays

import kotlin.reflect.KClass

import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig

class BlockDigTarget(override val obj: Any): Reflected {
    override val type: KClass<PacketPlayInBlockDig> = PacketPlayInBlockDig::class

    override fun set(field: String, value: Any) {
        // Field.set unboxes the value for primitive fields and throws if its type does not match.
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj, value)
    }

    override fun has(field: String) = type.java
        .declaredFields.any { it.name == field }

    override fun <V> get(field: String): V? {
        if (!has(field)) return null
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V
    }
}
