/*
 * Performs reflective reads and writes on obj using PacketPlayInSteerVehicle's declared fields as
 * the lookup table.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInSteerVehicle

import kotlin.reflect.KClass

class SteerVehicleSourceReflector(override val obj: Any) : Reflected {
    override val type: KClass<PacketPlayInSteerVehicle> = PacketPlayInSteerVehicle::class

    override fun set(field: String, value: Any) {
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj, value)
    }

    override fun has(field: String): Boolean = type.java
        .declaredFields.any { it.name == field }

    @Suppress("UNCHECKED_CAST")
    override fun <V> get(field: String): V? {
        // The has check turns an unknown name into null instead of an exception; obj must be a
        // PacketPlayInSteerVehicle or Field.get throws IllegalArgumentException.
        if (!has(field)) return null
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V
    }
}
