/*
 * Accesses fields of a PacketPlayOutEntityHeadRotation by name via reflection; fields are looked
 * up on that class, so obj must be one.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation

class HeadRotationCopyReflected(override val obj: Any): Reflected {

    override val type = PacketPlayOutEntityHeadRotation::class

    override fun set(field: String, value: Any) {
        val f = type.java.getDeclaredField(field)
        f.isAccessible = true
        f.set(obj, value)
    }

    override fun has(field: String): Boolean {
        // Only fields declared on that class match; inherited ones report false.
        return type.java.declaredFields.any { f -> f.name == field }
    }

    override fun <V> get(field: String): V? {
        if(!has(field)) {
            return null
        }
        val f = type.java.getDeclaredField(field)
        // Lets private fields be read.
        f.isAccessible = true

        val value = f.get(obj)

        return value as V
    }

}
