package me.mason.replays.packet

import com.mojang.authlib.GameProfile
import me.mason.replays.reflected
import net.minecraft.server.v1_8_R3.ChatComponentText
import net.minecraft.server.v1_8_R3.DataWatcher
import net.minecraft.server.v1_8_R3.EntityPlayer
import net.minecraft.server.v1_8_R3.MathHelper
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving
import net.minecraft.server.v1_8_R3.WorldSettings
import java.lang.reflect.Field
import kotlin.math.max
import kotlin.math.min

fun PacketPlayOutSpawnEntityLiving.setVelocityZ(value: Int) = reflected { set("h", value) }

// Clamps to the protocol's velocity range and scales to packet units
private fun Double.velocity() = ((min(max(this, -3.9), 3.9)) * 8000.0).toInt()

/**
 * Example: 1.0 gives 8000, and 5.0 is clamped to 3.9, giving 31200.
 */
fun PacketPlayOutSpawnEntityLiving.setVelocityX(value: Double) = setVelocityX(value.velocity())

fun PacketPlayOutSpawnEntityLiving.setVelocityY(value: Double) = setVelocityY(value.velocity())

fun PacketPlayOutSpawnEntityLiving.setVelocityZ(value: Double) = setVelocityZ(value.velocity())

/**
 * Throws if field "l" holds null.
 */
fun PacketPlayOutSpawnEntityLiving.getDataWatcher(): DataWatcher = reflected { get<DataWatcher>("l")!! }

fun PacketPlayOutSpawnEntityLiving.setDataWatcher(value: DataWatcher) = reflected { set("l", value) }

/**
 * Returns null when field "m" is unset.
 */
fun PacketPlayOutSpawnEntityLiving.getMeta(): List<DataWatcher.WatchableObject>? = reflected { get<List<DataWatcher.WatchableObject>>("m") }

//Packets
fun EntityPlayer.info(infoAction: PacketPlayOutPlayerInfo.EnumPlayerInfoAction, name: String): PacketPlayOutPlayerInfo {
    val info = PacketPlayOutPlayerInfo()
    info.apply {
        val action = javaClass.getDeclaredField("a").apply { isAccessible = true }
        val data = javaClass.getDeclaredField("b").apply { isAccessible = true }
        action.set(this, infoAction)
        data.set(this, ArrayList<PacketPlayOutPlayerInfo.PlayerInfoData>().apply {
            // The profile reuses this entity's UUID with the given name, using ping 0, survival
            // mode, and the name as display text.
            add(info.PlayerInfoData(GameProfile(uniqueID, name), 0, WorldSettings.EnumGamemode.SURVIVAL, ChatComponentText(name)))
        })
    }
    return info
}

fun EntityPlayer.getSpawn(): PacketPlayOutNamedEntitySpawn {
    val spawn = PacketPlayOutNamedEntitySpawn().apply {
        val field: (String) -> Field = { javaClass.getDeclaredField(it).apply { isAccessible = true } }
        field("a").set(this, getId())
        field("b").set(this, getUniqueID())
        // Positions are sent as fixed-point values in 1/32 block: 10.5 gives 336. Flooring rounds
        // negatives down, so -0.1 gives -4.
        field("c").set(this, MathHelper.floor(locX * 32))
        field("d").set(this, MathHelper.floor(locY * 32))
        field("e").set(this, MathHelper.floor(locZ * 32))
        // Angles become a byte with 256 steps per turn: yaw 90 gives 64, and 270 gives 192, which
        // wraps to -64 as a byte.
        field("f").set(this, (yaw * 256.0F / 360.0F).toInt().toByte())
        field("g").set(this, (pitch * 256.0F / 360.0F).toInt().toByte())

        field("i").set(this, getDataWatcher())

    }
    return spawn
}

fun EntityPlayer.getRemove() = PacketPlayOutEntityDestroy(getId())
