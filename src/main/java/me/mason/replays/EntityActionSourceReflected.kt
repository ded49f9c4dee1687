/*
 * Reads and writes fields of a wrapped PacketPlayInEntityAction by name through reflection, making
 * each declared field accessible so private ones can be reached.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction

class EntityActionSourceReflected(override val obj: Any) : Reflected {
    override val type = PacketPlayInEntityAction::class
    override fun set(field: String, value: Any) {
        val fld = type.java.getDeclaredField(field)
        fld.isAccessible = true
        fld[obj] = value
    }

    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { it.name == field }
    }

    /**
     * Returns null when the name is not declared; a declared field holding null also yields null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <V> get(field: String): V? {
        if (!has(field)) {
            return null
        }

        val fld = type.java.getDeclaredField(field)
        fld.isAccessible = true
        return fld[obj] as V
    }

}
