/*
 * Builds Minecraft 1.8 player packets from an EntityPlayer by writing their private fields through
 * reflection, so the entity can be listed in the player info, spawned as a named entity, or
 * destroyed on clients.
 */
package me.mason.replays

import com.mojang.authlib.GameProfile
import net.minecraft.server.v1_8_R3.ChatComponentText
import net.minecraft.server.v1_8_R3.EntityPlayer
import net.minecraft.server.v1_8_R3.MathHelper
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.PlayerInfoData
import net.minecraft.server.v1_8_R3.WorldSettings.EnumGamemode
import java.lang.reflect.Field

/**
 * Builds a packet with one entry: a profile carrying the entity's uniqueID but the caller's name,
 * ping 0, survival mode, and that name as the display text.
 */
fun EntityPlayer.info(infoAction: EnumPlayerInfoAction, name: String): PacketPlayOutPlayerInfo {
    val info = PacketPlayOutPlayerInfo()
    // "a" holds the action, "b" the list of player entries
    val action = info::class.java.getDeclaredField("a")
    action.isAccessible = true
    val data = info::class.java.getDeclaredField("b")
    data.isAccessible = true

    action.set(info, infoAction)
    val list = mutableListOf<PlayerInfoData>()
    list.add(
        info.PlayerInfoData(
            GameProfile(uniqueID, name),
            0,
            EnumGamemode.SURVIVAL,
            ChatComponentText(name),
        )
    )
    data.set(info, list)
    return info
}

val EntityPlayer.spawn: PacketPlayOutNamedEntitySpawn
    get() {
        val spawn = PacketPlayOutNamedEntitySpawn()
        fun field(name: String): Field =
            spawn.javaClass.getDeclaredField(name).also { it.isAccessible = true }
        // Positions are fixed-point (x32), angles are scaled to a byte
        field("a").set(spawn, id)
        field("b").set(spawn, uniqueID)
        // For example, locX 10.5 becomes floor(336.0) = 336.
        field("c").set(spawn, MathHelper.floor(locX * 32))
        field("d").set(spawn, MathHelper.floor(locY * 32))
        field("e").set(spawn, MathHelper.floor(locZ * 32))
        // Yaw 90 gives 90 * 256 / 360 = 64, and yaw 270 gives 192, which toByte wraps to -64.
        field("f").set(spawn, ((yaw * 256f) / 360f).toInt().toByte())
        field("g").set(spawn, ((pitch * 256f) / 360f).toInt().toByte())

        field("i").set(spawn, dataWatcher)
        return spawn
    }

/**
 * The destroy packet names only this entity's id.
 */
val EntityPlayer.remove: PacketPlayOutEntityDestroy
    get() = PacketPlayOutEntityDestroy(id)
