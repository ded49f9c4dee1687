/*
 * Gives get, set and has access by name to the fields of a wrapped PacketPlayOutSpawnEntityLiving,
 * bypassing Java access checks; obj must be an instance of that class for reads and writes to
 * succeed.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving

class SpawnLivingSourceReflector(override val obj: Any) : Reflected {
    override val type = PacketPlayOutSpawnEntityLiving::class

    override fun set(field: String, value: Any) {
        type.java.getDeclaredField(field)
                .apply { this.isAccessible = true }
                .set(obj, value)
    }

    /**
     * Linear scan of the declared fields, repeated on every get.
     */
    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { it.name == field }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <V> get(field: String): V? {
        return if (has(field)) {
            type.java.getDeclaredField(field)
                    .apply { this.isAccessible = true }
                    .get(obj) as V?
        } else null
    }
}
