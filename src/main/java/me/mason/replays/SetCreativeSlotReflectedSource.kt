/*
 * Reflected wrapper that pairs any object with the PacketPlayInSetCreativeSlot class as its
 * declared type.
 */
package me.mason.replays

import kotlin.reflect.KClass

import net.minecraft.server.v1_8_R3.PacketPlayInSetCreativeSlot

class SetCreativeSlotReflectedSource(override val obj: Any) : Reflected {
    override val type: KClass<PacketPlayInSetCreativeSlot> = PacketPlayInSetCreativeSlot::class
}
