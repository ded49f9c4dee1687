/*
 * Reads and writes fields of a PacketPlayInFlying by name through reflection; lookups use that
 * class rather than obj, so obj must be an instance of it.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInFlying

class FlyingReflected(override val obj: Any): Reflected {

    override val type = PacketPlayInFlying::class

    override fun set(field: String, value: Any) {
        val f = type.java.getDeclaredField(field)
        f.isAccessible = true
        f.set(obj, value)
    }

    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { f -> f.name == field }
    }

    override fun <V> get(field: String): V? {
        // Null here also covers fields that are only inherited from a superclass, because has
        // checks declared fields alone.
        if(!has(field)) {
            return null
        }
        val f = type.java.getDeclaredField(field)
        f.isAccessible = true

        val value = f.get(obj)

        return value as V
    }

}
