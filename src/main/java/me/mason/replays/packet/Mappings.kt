package me.mason.replays.packet

import me.mason.replays.reflected
import net.minecraft.server.v1_8_R3.MathHelper
import net.minecraft.server.v1_8_R3.PacketPlayInFlying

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
 * Getters call the packet's own accessors, while setters write the named field reflectively, so
 * each string must match the declared field name exactly.
 */
inline var PacketPlayInFlying.hasPos
    get() = g()
    set(value) = reflected().run { set("hasPos", value) }

inline var PacketPlayInFlying.hasLook
    get() = h()
    set(value) = reflected().run { set("hasLook", value) }

/**
 * Unlike the other setters, this one writes field "f" rather than a name matching the property.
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

inline val PacketPlayInFlying.yaw get() = d()
