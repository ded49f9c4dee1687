/*
 * Gives name-based reflective access to the declared fields of a PacketPlayInAbilities held in
 * obj, and overrides access checks on each call.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInAbilities

class AbilitiesSource(override val obj: Any): Reflected {
    override val type = PacketPlayInAbilities::class

    override fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj, value)
    }

    override fun has(field: String) = type.java
        .declaredFields.any { it.name == field }

    override fun <V> get(field: String): V? {
        // A missing name yields null instead of an exception.
        if (!has(field)) return null
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V
    }
}
