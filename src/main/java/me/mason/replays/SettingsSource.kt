/*
 * Exposes the recorded settings packet's fields by name for SettingsInbound to read.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.PacketPlayInSettings
import kotlin.reflect.KClass

class SettingsSource(override val obj: Any) : Reflected {

    override val type: KClass<PacketPlayInSettings> = PacketPlayInSettings::class

}
