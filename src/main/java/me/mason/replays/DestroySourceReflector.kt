/*
 * Exposes the fields of a PacketPlayOutEntityDestroy by name through reflection;
 * EntityDestroyOutbound uses it as the read side when cloning a source packet.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy

class DestroySourceReflector(override val obj: Any) : Reflected {
    override val type = PacketPlayOutEntityDestroy::class

    /**
     * Unlike get, set does not check has first, so a missing name or an obj of another type makes
     * reflection throw.
     */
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
        return if (has(field)) {
            type.java.getDeclaredField(field)
                    .apply { this.isAccessible = true }
                    .get(obj) as V?
        } else null
    }
}
