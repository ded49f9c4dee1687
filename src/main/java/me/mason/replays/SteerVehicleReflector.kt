/*
 * Wraps obj for reflective field access, resolving names only against fields declared directly on
 * PacketPlayInSteerVehicle.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInSteerVehicle

import kotlin.reflect.KClass

class SteerVehicleReflector(override val obj: Any) : Reflected {
    override val type: KClass<PacketPlayInSteerVehicle> = PacketPlayInSteerVehicle::class

    override fun set(field: String, value: Any) {
        // getDeclaredField throws NoSuchFieldException for an unknown name, and Field.set unboxes
        // a boxed value when the field is primitive.
        type.java.getDeclaredField(field).apply { isAccessible = true }.set(obj, value)
    }

    override fun has(field: String): Boolean = type.java
        .declaredFields.any { it.name == field }

    @Suppress("UNCHECKED_CAST")
    override fun <V> get(field: String): V? {
        if (!has(field)) return null
        return type.java.getDeclaredField(field).apply { isAccessible = true }.get(obj) as V
    }
}
