/*
 * Gives reflective named-field access to a PacketPlayOutSpawnEntityLiving, making private fields
 * accessible before each read or write; inherited fields are invisible to all three methods.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving

class SpawnLivingCopyReflector(override val obj: Any) : Reflected {
    override val type = PacketPlayOutSpawnEntityLiving::class

    override fun set(field: String, value: Any) {
        type.java.getDeclaredField(field)
                .apply { this.isAccessible = true }
                .set(obj, value)
    }

    override fun has(field: String): Boolean {
        return type.java.declaredFields.any { it.name == field }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <V> get(field: String): V? {
        // has is checked first, so an unknown name returns null rather than throwing; the cast to
        // V is unchecked.
        return if (has(field)) {
            type.java.getDeclaredField(field)
                    .apply { this.isAccessible = true }
                    .get(obj) as V?
        } else null
    }
}
