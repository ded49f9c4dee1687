package me.mason.replays.packet

import me.mason.replays.reflected
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving

/**
 * Fields are reached by their single-letter names, and each getter throws NullPointerException if
 * the field reads as null.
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

/**
 * hasLook is field "h" and hasPos is "g", the reverse of the order they are declared here.
 */
var PacketPlayOutEntity.hasLook: Boolean
    get() = reflected { get<Boolean>("h")!! }
    set(value) = reflected { set("h", value) }

var PacketPlayOutEntity.hasPos: Boolean
    get() = reflected { get<Boolean>("g")!! }
    set(value) = reflected { set("g", value) }

// helpers

fun PacketPlayOutEntity.setX(value:        Double) { this.x     = coordinate(value).toByte() }
/**
 * toByte keeps only the low 8 bits, so a coordinate result outside -128..127 wraps instead of
 * clamping. setX does the same.
 */
fun PacketPlayOutEntity.setY(value:        Double) { this.y     = coordinate(value).toByte() }
fun PacketPlayOutEntity.setZ(value:        Double) { this.z     = coordinate(value).toByte() }
fun PacketPlayOutEntity.setYaw(value:      Float ) { this.yaw   = rotation(value) }
fun PacketPlayOutEntity.setPitch(value:    Float ) { this.pitch = rotation(value) }

/**
 * toInt sign-extends, so a stored byte of -1 reads as -1, not 255.
 */
fun PacketPlayOutEntity.getX():     Double = coordinate(this.x.toInt())
fun PacketPlayOutEntity.getY():     Double = coordinate(this.y.toInt())
fun PacketPlayOutEntity.getZ():     Double = coordinate(this.z.toInt())
fun PacketPlayOutEntity.getYaw():   Float  = rotation(this.yaw)
fun PacketPlayOutEntity.getPitch(): Float  = rotation(this.pitch)

val PacketPlayOutSpawnEntityLiving.id: Int
    get() = reflected { get<Number>("a")!!.toInt() }
