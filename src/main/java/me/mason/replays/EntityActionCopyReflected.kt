/*
 * Gives by-name reflective access to the fields PacketPlayInEntityAction declares, applied to the
 * wrapped object, which must be of that type or field access throws.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction

class EntityActionCopyReflected(override val obj: Any) : Reflected {
    override val type = PacketPlayInEntityAction::class
    /**
     * getDeclaredField throws for an unknown name, unlike get, which returns null for one.
     */
    override fun set(field: String, value: Any) {
        val fld = type.java.getDeclaredField(field)
        fld.isAccessible = true
        fld[obj] = value
    }

    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { it.name == field }
    }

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
