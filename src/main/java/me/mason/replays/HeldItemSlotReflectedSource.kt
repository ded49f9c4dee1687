/*
 * Reflected wrapper around any object, with PacketPlayInHeldItemSlot as its type, read from by
 * field name.
 */
package me.mason.replays

import kotlin.reflect.KClass

import net.minecraft.server.v1_8_R3.PacketPlayInHeldItemSlot

class HeldItemSlotReflectedSource(override val obj: Any) : Reflected {
    override val type: KClass<PacketPlayInHeldItemSlot> = PacketPlayInHeldItemSlot::class
}
