/*
 * Gives by-name reflective access to a PacketPlayOutSpawnEntityLiving, used to fill a newly built
 * packet field by field.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving

class SpawnEntityLivingTargetReflected(override val obj: Any) : Reflected {

    override val type = PacketPlayOutSpawnEntityLiving::class

    /**
     * obj must be a PacketPlayOutSpawnEntityLiving and value must fit the field's type, otherwise
     * Field.set throws IllegalArgumentException.
     */
    override fun set(field: String, value: Any) {
        val f = type.java.getDeclaredField(field)
        f.isAccessible = true
        f.set(obj, value)
    }

    override fun has(field: String) = type.java.declaredFields.any { it.name == field }

    override fun <V> get(field: String): V? {
        return if (!has(field)) null else {
            val f = type.java.getDeclaredField(field)
            f.isAccessible = true
            f.get(obj) as V?
        }
    }
}
