/*
 * Reads and writes the single-letter fields of Minecraft 1.8 protocol packets through reflection
 * and exposes them as named properties and typed getters and setters. The coordinate and rotation
 * pairs convert between absolute values and wire units: positions become fixed-point integers over
 * 32 and angles become wrapping bytes. Velocity doubles are clamped before scaling. The
 * EntityPlayer extensions at the end build player-info, named-spawn and destroy packets for a
 * given player.
 */
package me.mason.replays.packet

import me.mason.replays.reflected
import com.mojang.authlib.GameProfile
import java.lang.reflect.Field
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import net.minecraft.server.v1_8_R3.ChatComponentText
import net.minecraft.server.v1_8_R3.DataWatcher
import net.minecraft.server.v1_8_R3.EntityPlayer
import net.minecraft.server.v1_8_R3.MathHelper
import net.minecraft.server.v1_8_R3.PacketPlayInFlying
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving
import net.minecraft.server.v1_8_R3.WorldSettings

/**
 * Bound used by velocity(). Scaled by 8000 it gives 31200, the largest velocity value ever
 * written.
 */
private const val VELOCITY_MAX = 3.9

/** Absolute to fixed-point integer over 32 */
fun coordinate(value: Double) = MathHelper.floor(value * 32.0)

/** Fixed-point integer over 32 to absolute */
fun coordinate(from: Int) = from / 32.0

/** Absolute to wrapping single byte */
fun rotation(value: Float): Byte = (value * 256f / 360f).toInt().toByte()

/** Wrapping byte to float */
fun rotation(from: Byte): Float = (from * 360F) / 256

/**
 * Getters call the packet's own accessor methods. Setters write the backing field by name through
 * reflected(), so each field name must match the server class exactly.
 */
inline var PacketPlayInFlying.hasPos
    get() = g()
    set(value) = reflected().run { set("hasPos", value) }

inline var PacketPlayInFlying.hasLook
    get() = h()
    set(value) = reflected().run { set("hasLook", value) }

/**
 * The ground flag lives in field "f", so the setter uses that name rather than "onGround".
 */
inline var PacketPlayInFlying.onGround
    get() = f()
    set(value) = reflected().run { set("f", value) }

inline var PacketPlayInFlying.x
    get() = a()
    set(value) = reflected().run { set("x", value) }

inline var PacketPlayInFlying.y
    get() = b()
    set(value) = reflected().run { set("y", value) }

inline var PacketPlayInFlying.z
    get() = c()
    set(value) = reflected().run { set("z", value) }

inline var PacketPlayInFlying.yaw
    get() = d()
    set(value) = reflected().run { set("yaw", value) }

inline var PacketPlayInFlying.pitch
    get() = e()
    set(value) = reflected().run { set("pitch", value) }

/**
 * Every getter below uses !!, so it throws if the reflected read returns null.
 */
var PacketPlayOutEntity.x: Byte
    get() = reflected { get<Byte>("b")!! }
    set(value) = reflected { set("b", value) }

var PacketPlayOutEntity.y: Byte
    get() = reflected { get<Byte>("c")!! }
    set(value) = reflected { set("c", value) }

var PacketPlayOutEntity.z: Byte
    get() = reflected { get<Byte>("d")!! }
    set(value) = reflected { set("d", value) }

var PacketPlayOutEntity.yaw: Byte
    get() = reflected { get<Byte>("e")!! }
    set(value) = reflected { set("e", value) }

var PacketPlayOutEntity.pitch: Byte
    get() = reflected { get<Byte>("f")!! }
    set(value) = reflected { set("f", value) }

var PacketPlayOutEntity.hasLook: Boolean
    get() = reflected { get<Boolean>("h")!! }
    set(value) = reflected { set("h", value) }

var PacketPlayOutEntity.hasPos: Boolean
    get() = reflected { get<Boolean>("g")!! }
    set(value) = reflected { set("g", value) }

// helpers

fun PacketPlayOutEntity.setX(value:        Double) { this.x     = coordinate(value).toByte() }
/**
 * The fixed-point value is truncated to its low byte, so only small relative moves survive: 1.5
 * gives 48, but 4.0 gives 128, which wraps to -128.
 */
fun PacketPlayOutEntity.setY(value:        Double) { this.y     = coordinate(value).toByte() }
fun PacketPlayOutEntity.setZ(value:        Double) { this.z     = coordinate(value).toByte() }
/**
 * Degrees are packed into a 256-step byte: 90f gives 64, and 270f gives 192, which wraps to -64.
 */
fun PacketPlayOutEntity.setYaw(value:      Float ) { this.yaw   = rotation(value) }
fun PacketPlayOutEntity.setPitch(value:    Float ) { this.pitch = rotation(value) }

/**
 * These reverse the conversion, so a stored -128 reads back as -4.0 and a yaw of -64 reads back as
 * -90f.
 */
fun PacketPlayOutEntity.getX():     Double = coordinate(this.x.toInt())
fun PacketPlayOutEntity.getY():     Double = coordinate(this.y.toInt())
fun PacketPlayOutEntity.getZ():     Double = coordinate(this.z.toInt())
fun PacketPlayOutEntity.getYaw():   Float  = rotation(this.yaw)
fun PacketPlayOutEntity.getPitch(): Float  = rotation(this.pitch)

// PacketPlayOutEntityTeleport holds the id in "a", fixed-point x, y, z in "b", "c", "d" and yaw,
// pitch bytes in "e", "f".
fun PacketPlayOutEntityTeleport.setId(value:    Int   ) { reflected { set("a", value) } }
/**
 * Teleport coordinates are stored as full Ints, so unlike relative moves they are not truncated to
 * a byte.
 */
fun PacketPlayOutEntityTeleport.setX(value:     Double) { reflected { set("b", coordinate(value)) } }
fun PacketPlayOutEntityTeleport.setY(value:     Double) { reflected { set("c", coordinate(value)) } }
fun PacketPlayOutEntityTeleport.setZ(value:     Double) { reflected { set("d", coordinate(value)) } }
fun PacketPlayOutEntityTeleport.setYaw(value:   Float ) { reflected { set("e", rotation(value)) } }
fun PacketPlayOutEntityTeleport.setPitch(value: Float ) { reflected { set("f", rotation(value)) } }

fun PacketPlayOutEntityTeleport.getX():     Double = coordinate(reflected { get<Int>("b")!! })
fun PacketPlayOutEntityTeleport.getY():     Double = coordinate(reflected { get<Int>("c")!! })
fun PacketPlayOutEntityTeleport.getZ():     Double = coordinate(reflected { get<Int>("d")!! })
/**
 * Pitch is stored as a Byte and unpacked to degrees.
 */
fun PacketPlayOutEntityTeleport.getPitch(): Float  = rotation(reflected { get<Byte>("f")!! })

/**
 * A null id reads as 0, while the position getters below throw on null through !!.
 */
fun PacketPlayOutSpawnEntityLiving.getId(): Int = reflected { get<Number>("a") }?.toInt() ?: 0

/**
 * Yields null when field "b" is not a UUID.
 */
fun PacketPlayOutSpawnEntityLiving.getUniqueId(): UUID? = reflected { get<Any>("b") } as? UUID

/**
 * Read as Number so that both Int and Byte storage work. setType widens its Byte to Int before
 * storing.
 */
fun PacketPlayOutSpawnEntityLiving.getType(): Int = (reflected { get<Number>("c") } ?: 0).toInt()

fun PacketPlayOutSpawnEntityLiving.getX(): Int = reflected { get<Number>("d")!!.toInt() }

fun PacketPlayOutSpawnEntityLiving.getY(): Int = reflected { get<Number>("e")!!.toInt() }

fun PacketPlayOutSpawnEntityLiving.getZ(): Int = reflected { get<Number>("f")!!.toInt() }

/**
 * Yaw is stored in "j" and pitch in "i". The setters below use the same pairing.
 */
fun PacketPlayOutSpawnEntityLiving.getYaw(): Byte = (reflected { get<Number>("j") } ?: 0).toByte()

fun PacketPlayOutSpawnEntityLiving.getPitch(): Byte = (reflected { get<Number>("i") } ?: 0).toByte()

fun PacketPlayOutSpawnEntityLiving.getHeadPitch(): Byte = (reflected { get<Number>("k") } ?: 0).toByte()

/**
 * Yields null when field "l" does not hold a DataWatcher.
 */
fun PacketPlayOutSpawnEntityLiving.getDataWatcher(): DataWatcher? =
    reflected { get<Any>("l") } as? DataWatcher

fun PacketPlayOutSpawnEntityLiving.setId(value: Int) {
    reflected { set("a", value) }
}

fun PacketPlayOutSpawnEntityLiving.setType(value: Byte) {
    reflected { set("c", value.toInt()) }
}

fun PacketPlayOutSpawnEntityLiving.setX(value: Int) {
    reflected { set("d", value) }
}

fun PacketPlayOutSpawnEntityLiving.setY(value: Int) {
    reflected { set("e", value) }
}

fun PacketPlayOutSpawnEntityLiving.setZ(value: Int) {
    reflected { set("f", value) }
}

// Double overloads take absolute positions and store them as fixed-point coordinates
fun PacketPlayOutSpawnEntityLiving.setX(value: Double) = setX(coordinate(value))

/**
 * For example, setY(64.5) stores floor(2064.0) = 2064.
 */
fun PacketPlayOutSpawnEntityLiving.setY(value: Double) = setY(coordinate(value))

fun PacketPlayOutSpawnEntityLiving.setZ(value: Double) = setZ(coordinate(value))

fun PacketPlayOutSpawnEntityLiving.setYaw(value: Byte) {
    reflected { set("j", value) }
}

fun PacketPlayOutSpawnEntityLiving.setPitch(value: Byte) {
    reflected { set("i", value) }
}

fun PacketPlayOutSpawnEntityLiving.setHeadPitch(value: Byte) {
    reflected { set("k", value) }
}

// Float overloads take degrees and store them as packed rotation bytes
fun PacketPlayOutSpawnEntityLiving.setYaw(value: Float) {
    // For example, setYaw(-90f) stores -64.
    setYaw(rotation(value))
}

fun PacketPlayOutSpawnEntityLiving.setPitch(value: Float) {
    setPitch(rotation(value))
}

fun PacketPlayOutSpawnEntityLiving.setHeadPitch(value: Float) {
    setHeadPitch(rotation(value))
}

fun PacketPlayOutSpawnEntityLiving.setDataWatcher(value: DataWatcher) {
    reflected { set("l", value) }
}

/**
 * Velocity field names do not follow axis order: X is "n", Y is "g" and Z is "h". The getters
 * below use the same names.
 */
fun PacketPlayOutSpawnEntityLiving.setVelocityZ(value: Int) {
    reflected { set("h", value) }
}

fun PacketPlayOutSpawnEntityLiving.setVelocityX(value: Int) {
    reflected { set("n", value) }
}

fun PacketPlayOutSpawnEntityLiving.setVelocityY(value: Int) {
    reflected { set("g", value) }
}

fun PacketPlayOutSpawnEntityLiving.getVelocityX(): Int = reflected { get<Number>("n")!!.toInt() }

fun PacketPlayOutSpawnEntityLiving.getVelocityY(): Int = reflected { get<Number>("g")!!.toInt() }

fun PacketPlayOutSpawnEntityLiving.getVelocityZ(): Int = reflected { get<Number>("h")!!.toInt() }

// Clamps to the protocol's velocity range and scales to packet units
private fun Double.velocity() = ((min(max(this, -VELOCITY_MAX), VELOCITY_MAX)) * 8000.0).toInt()

/**
 * The value is clamped to ±3.9 and then multiplied by 8000, so 5.0 stores 31200 and -0.5 stores
 * -4000.
 */
fun PacketPlayOutSpawnEntityLiving.setVelocityX(value: Double) = setVelocityX(value.velocity())

fun PacketPlayOutSpawnEntityLiving.setVelocityY(value: Double) = setVelocityY(value.velocity())

fun PacketPlayOutSpawnEntityLiving.setVelocityZ(value: Double) = setVelocityZ(value.velocity())

/**
 * Returns the list held in field "m" as it is, which may be null.
 */
fun PacketPlayOutSpawnEntityLiving.getMeta(): List<DataWatcher.WatchableObject>? = reflected { get<List<DataWatcher.WatchableObject>>("m") }

//Packets
fun EntityPlayer.info(infoAction: PacketPlayOutPlayerInfo.EnumPlayerInfoAction, name: String): PacketPlayOutPlayerInfo {
    // Builds an info packet with exactly one entry. That entry pairs this player's UUID with the
    // supplied name, a latency of 0, survival mode, and the name as the display text.
    val info = PacketPlayOutPlayerInfo()
    info.apply {
        // Field "a" holds the action and field "b" holds the entry list. Both are made accessible
        // before they are written.
        val action = javaClass.getDeclaredField("a").apply { isAccessible = true }
        val data = javaClass.getDeclaredField("b").apply { isAccessible = true }
        action.set(this, infoAction)
        // Assigning a new list replaces whatever entries the packet already held.
        data.set(this, ArrayList<PacketPlayOutPlayerInfo.PlayerInfoData>().apply {
            // PlayerInfoData is an inner class, so it is created through the info instance.
            add(info.PlayerInfoData(GameProfile(uniqueID, name), 0, WorldSettings.EnumGamemode.SURVIVAL, ChatComponentText(name)))
        })
    }
    return info
}

fun EntityPlayer.getSpawn(): PacketPlayOutNamedEntitySpawn {
    // Fills the spawn packet from the player's current state. The position and angle math is the
    // same as in coordinate() and rotation().
    val spawn = PacketPlayOutNamedEntitySpawn().apply {
        // Helper lambda that looks up a field of the packet by name and makes it accessible.
        val field: (String) -> Field = { javaClass.getDeclaredField(it).apply { isAccessible = true } }
        field("a").set(this, getId())
        field("b").set(this, getUniqueID())
        // For example, locX = 10.25 gives floor(328.0) = 328.
        field("c").set(this, MathHelper.floor(locX * 32))
        field("d").set(this, MathHelper.floor(locY * 32))
        field("e").set(this, MathHelper.floor(locZ * 32))
        // Yaw and pitch use the same wrapping as rotation(Float), so 270f becomes -64.
        field("f").set(this, (yaw * 256.0F / 360.0F).toInt().toByte())
        field("g").set(this, (pitch * 256.0F / 360.0F).toInt().toByte())

        // The player's DataWatcher instance is placed in field "i".
        field("i").set(this, getDataWatcher())

    }
    return spawn
}

/**
 * The destroy packet names only this player's entity id.
 */
fun EntityPlayer.getRemove() = PacketPlayOutEntityDestroy(getId())
