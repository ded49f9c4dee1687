/*
 * Gives SpectateInbound named write access to the new spectate packet's fields.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInSpectate
import kotlin.reflect.KClass

class SpectateTarget(override val obj: Any) : Reflected {

    override val type: KClass<PacketPlayInSpectate> = PacketPlayInSpectate::class

}
