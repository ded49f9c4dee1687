/*
 * Writes fields onto a PacketPlayOutEntityHeadRotation by name through reflection;
 * RecordedHeadRotation uses it to fill a fresh copy.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation

class HeadRotationWriter(override val obj: Any): Reflected {

    override val type = PacketPlayOutEntityHeadRotation::class

    override fun set(field: String, value: Any) {
        val f = type.java.getDeclaredField(field)
        f.isAccessible = true
        // Stores the reference as is, so mutable field values end up shared between the source and
        // the copy.
        f.set(obj, value)
    }

    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { f -> f.name == field }
    }

    override fun <V> get(field: String): V? {
        if(!has(field)) {
            return null
        }
        val f = type.java.getDeclaredField(field)
        f.isAccessible = true

        val value = f.get(obj)

        return value as? V
    }

}
