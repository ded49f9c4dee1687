package me.mason.replays.packet

import me.mason.replays.reflected
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity

// Reflective accessors for the private position and rotation fields of PacketPlayOutEntity.

var PacketPlayOutEntity.y: Byte
    get() = reflected { get<Number>("c")!!.toByte() }
    set(value) { reflected { set("c", value) } }

/**
 * Getters accept any Number and narrow it with toByte, so out-of-range values wrap instead of
 * failing.
 */
var PacketPlayOutEntity.z: Byte
    get() = reflected { get<Number>("d")!!.toByte() }
    set(value) { reflected { set("d", value) } }

var PacketPlayOutEntity.yaw: Byte
    get() = reflected { get<Number>("e")!!.toByte() }
    set(value) { reflected { set("e", value) } }

/**
 * Read-only, because no setter is defined for pitch.
 */
val PacketPlayOutEntity.pitch: Byte
    get() = reflected { get<Number>("f")!!.toByte() }
