/*
 * Reads and writes fields of a wrapped source packet by name, through reflection over the fields
 * declared on PacketPlayInBlockPlace itself, making each accessible so private fields can be used.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace

class BlockPlaceSourceReflected(override val obj: Any) : Reflected {
    override val type = PacketPlayInBlockPlace::class
    override fun set(field: String, value: Any) {
        val fld = type.java.getDeclaredField(field)
        fld.isAccessible = true
        fld[obj] = value
    }

    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { it.name == field }
    }

    /**
     * The cast is unchecked, so a wrong V fails only where the caller uses the result.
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
