/*
 * Gives by-name reflective access to the fields of a wrapped PacketPlayOutSpawnEntityLiving, used
 * to read a recorded packet's state.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving

class SpawnEntityLivingSourceReflected(override val obj: Any) : Reflected {

    override val type = PacketPlayOutSpawnEntityLiving::class

    override fun set(field: String, value: Any) {
        val f = type.java.getDeclaredField(field)
        f.isAccessible = true
        f.set(obj, value)
    }

    override fun has(field: String) = type.java.declaredFields.any { it.name == field }

    /**
     * The cast is unchecked, so a wrong V fails only where the caller uses the value; a missing
     * field gives null.
     */
    override fun <V> get(field: String): V? {
        return if (!has(field)) null else {
            val f = type.java.getDeclaredField(field)
            f.isAccessible = true
            f.get(obj) as V?
        }
    }
}
