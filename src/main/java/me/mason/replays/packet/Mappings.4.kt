package me.mason.replays.packet

import me.mason.replays.reflected
import net.minecraft.server.v1_8_R3.DataWatcher
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving
import java.util.UUID

/**
 * Degrees map to 1/256 turns: 90f gives 64, 270f gives 192, which wraps to byte -64. Kotlin's %
 * keeps the sign, so -90f also gives -64.
 */
fun rotation(value: Float): Byte = ((value % 360f) * 256f / 360f).toInt().toByte()

/**
 * A missing or null field reads as id 0, which cannot be told apart from a real 0.
 */
fun PacketPlayOutSpawnEntityLiving.getId(): Int = reflected { get<Number>("a") }?.toInt() ?: 0

/**
 * The safe cast yields null when the field is null or holds a non-UUID value.
 */
fun PacketPlayOutSpawnEntityLiving.getUniqueId(): UUID? = reflected { get<Any>("b") } as? UUID

fun PacketPlayOutSpawnEntityLiving.getType(): Int = (reflected { get<Number>("c") } ?: 0).toInt()

/**
 * Unlike the defaulting getters, a null field here throws NullPointerException through !! instead
 * of reading as 0.
 */
fun PacketPlayOutSpawnEntityLiving.getX(): Int = reflected { get<Number>("d")!!.toInt() }

fun PacketPlayOutSpawnEntityLiving.getY(): Int = reflected { get<Number>("e")!!.toInt() }

fun PacketPlayOutSpawnEntityLiving.getZ(): Int = reflected { get<Number>("f")!!.toInt() }

fun PacketPlayOutSpawnEntityLiving.getYaw(): Byte = (reflected { get<Number>("j") } ?: 0).toByte()

fun PacketPlayOutSpawnEntityLiving.getPitch(): Byte = (reflected { get<Number>("i") } ?: 0).toByte()

fun PacketPlayOutSpawnEntityLiving.getHeadPitch(): Byte = (reflected { get<Number>("k") } ?: 0).toByte()

fun PacketPlayOutSpawnEntityLiving.getDataWatcher(): DataWatcher? =
    reflected { get<Any>("l") } as? DataWatcher

fun PacketPlayOutSpawnEntityLiving.setId(value: Int) {
    reflected { set("a", value) }
}

/**
 * The byte is widened to Int before storing, and getType reads it back as a Number.
 */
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

fun PacketPlayOutSpawnEntityLiving.setVelocityZ(value: Int) {
    reflected { set("h", value) }
}

fun PacketPlayOutSpawnEntityLiving.setVelocityX(value: Int) {
    reflected { set("f", value) }
}

fun PacketPlayOutSpawnEntityLiving.setVelocityY(value: Int) {
    reflected { set("g", value) }
}

fun PacketPlayOutSpawnEntityLiving.getVelocityX(): Int = reflected { get<Number>("f")!!.toInt() }

fun PacketPlayOutSpawnEntityLiving.getVelocityY(): Int = reflected { get<Number>("g")!!.toInt() }

fun PacketPlayOutSpawnEntityLiving.getVelocityZ(): Int = reflected { get<Number>("h")!!.toInt() }
