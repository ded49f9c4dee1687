/*
 * Reads and writes PacketPlayInBlockDig fields on obj by name; each call looks the field up again
 * and sets it accessible.
 */
package me.mason.replays

import kotlin.reflect.KClass

import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig

class BlockDigSource(override val obj: Any): Reflected {
    override val type: KClass<PacketPlayInBlockDig> = PacketPlayInBlockDig::class

    override fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj, value)
    }

    override fun has(field: String) = type.java
        .declaredFields.any { it.name == field }

    /**
     * Returns null both for an unknown name and for a field whose value is null.
     */
    override fun <V> get(field: String): V? {
        if (!has(field)) return null
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V
    }
}
