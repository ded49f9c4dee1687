/*
 * Reads and writes an object's fields by name through Java reflection, always resolving names
 * against the fields PacketPlayInAbilities itself declares, whatever the wrapped object's class.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInAbilities

class AbilitiesSourceReflector(override val obj: Any) : Reflected {
    override val type = PacketPlayInAbilities::class

    override operator fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply {
            isAccessible = true

            set(obj, value)
        }
    }

    /**
     * Inherited fields are not searched, so has returns false for them.
     */
    override fun has(field: String) = type.java.declaredFields.any { it.name == field }

    @Suppress("UNCHECKED_CAST")
    override operator fun <V> get(field: String) = if (!has(field)) null else {
        type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as? V
    }
}
