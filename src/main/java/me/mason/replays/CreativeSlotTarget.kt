/*
 * Writes named fields into the fresh creative-slot packet that CreativeSlotInbound fills.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInSetCreativeSlot
import kotlin.reflect.KClass

class CreativeSlotTarget(override val obj: Any) : Reflected {

    override val type: KClass<PacketPlayInSetCreativeSlot> = PacketPlayInSetCreativeSlot::class

}
