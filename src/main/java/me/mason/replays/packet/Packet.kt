/*
 * Helpers for handling 1.8 server packets: packet wraps a typed handler in a PacketEmitter that
 * filters by runtime class, cancel records a packet in a shared set, extension properties reach a
 * player's connection and Netty channel, and copy clones a packet through reflection.
 */
package me.mason.replays.packet

import io.netty.channel.Channel
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import me.mason.replays.reflected
import net.minecraft.server.v1_8_R3.EntityPlayer
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListener
import net.minecraft.server.v1_8_R3.PlayerConnection
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer
import org.bukkit.entity.Player

inline fun <reified T : Packet<*>> packet(by: Player? = null, noinline block: (viewer: Player, T) -> Unit): () -> Unit {
    return if (by == null) PacketEmitter { viewer, p ->
        if (T::class.java.isAssignableFrom(p::class.java)) {
            block.invoke(viewer, p as T)
        }
    } else PacketEmitter(by) { viewer, p ->
        if (T::class.java.isAssignableFrom(p::class.java)) {
            block.invoke(viewer, p as T)
        }
    }
}

internal val CANCELLED: MutableSet<Packet<out PacketListener>> = ConcurrentHashMap.newKeySet()

/**
 * Returns false if the packet was already cancelled.
 */
fun Packet<out PacketListener>.cancel() = CANCELLED.add(this)

/**
 * Throws ClassCastException for any Player that is not a CraftPlayer.
 */
val Player.nms: EntityPlayer get() = (this as CraftPlayer).handle
val Player.connection: PlayerConnection get() = nms.playerConnection
val Player.channel: Channel get() = connection.networkManager.channel

val EntityPlayer.connection: PlayerConnection get() = this.playerConnection
val EntityPlayer.channel: Channel get() = connection.networkManager.channel

inline fun <reified T : Packet<out PacketListener>> T.copy(): T {
    // T needs a no-argument constructor, or newInstance throws.
    val copy = T::class.java.getDeclaredConstructor().newInstance()
    val copyR = copy.reflected<T>()

    this.reflected<T>().let { here ->
        T::class.java.declaredFields
            .filterNot { Modifier.isStatic(it.modifiers) }
            .mapNotNull { field ->
                here.get<Any>(field.name)?.let { field.name to it }
            }
            .forEach { copyR[it.first] = it.second }
    }

    return copy
}
