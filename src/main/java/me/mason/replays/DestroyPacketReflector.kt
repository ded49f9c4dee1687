/*
 * Reads and writes fields of the wrapped PacketPlayOutEntityDestroy by name through reflection,
 * forcing private fields open; only fields declared on that class itself are seen.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy

class DestroyPacketReflector(override val obj: Any) : Reflected {
    override val type = PacketPlayOutEntityDestroy::class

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
        // Null means either no such field or a stored null, and a wrong V fails only where the
        // result is used.
        return if (has(field)) {
            type.java.getDeclaredField(field)
                    .apply { this.isAccessible = true }
                    .get(obj) as V?
        } else null
    }
}
