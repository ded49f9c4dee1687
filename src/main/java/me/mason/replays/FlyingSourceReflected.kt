/*
 * Gives by-name reflective read and write access to fields declared on PacketPlayInFlying, applied
 * to the wrapped object; FlyingInbound uses get to read the packet it copies.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInFlying

class FlyingSourceReflected(override val obj: Any) : Reflected {
    override val type =
        PacketPlayInFlying::class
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
        // An unknown name returns null here instead of throwing.
        if (!has(field)) {
            return null
        }

        val fld = type.java.getDeclaredField(field)
        fld.isAccessible = true
        return fld[obj] as V
    }

}
