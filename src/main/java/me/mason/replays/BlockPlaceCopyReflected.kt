/*
 * Reads and writes fields of a wrapped object by name, using reflection over the fields
 * PacketPlayInBlockPlace itself declares; inherited fields are not found.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace

class BlockPlaceCopyReflected(override val obj: Any) : Reflected {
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
     * Null means either no such field or a field whose value is null.
     */
    override fun <V> get(field: String): V? {
        if (!has(field)) {
            return null
        }

        val fld = type.java.getDeclaredField(field)
        fld.isAccessible = true
        return fld[obj] as V?
    }

}
