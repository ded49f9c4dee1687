/*
 * Taps each player's Netty channel so every packet read from or written to that player reaches
 * registered callbacks before it continues along the pipeline. Callbacks register globally or for
 * one player through the two invoke operators, and each call returns a function that unregisters
 * it. The init block injects a handler into players online when the object first loads and into
 * each joining player. The handler calls emit, then drops the packet instead of forwarding it if
 * it could be removed from CANCELLED.
 */
package me.mason.replays.packet

import io.netty.channel.ChannelDuplexHandler
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelPromise
import me.mason.replays.event
import net.minecraft.server.v1_8_R3.Packet
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.event.player.PlayerJoinEvent
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList

object PacketEmitter {
    // Network threads read these while the main thread adds and removes listeners.
    private val listeners = CopyOnWriteArrayList<(Player, Packet<*>) -> Unit>()
    /**
     * Keys are compared by reference, so a different Player instance for the same account gets its
     * own entry.
     */
    private val playerListeners = Collections.synchronizedMap(IdentityHashMap<Player, MutableList<(Player, Packet<*>) -> Unit>>())

    operator fun invoke(block: (Player, Packet<*>) -> Unit): () -> Unit {
        listeners.add(block)

        // Removal by value drops one occurrence, so a lambda registered twice needs both returned
        // functions called.
        return { listeners -= block }
    }

    // listen only to packets sent to or received from this player
    operator fun invoke(player: Player, block: (Player, Packet<*>) -> Unit): () -> Unit {
        // The lock keeps getOrPut's check and insert from interleaving with the removal below.
        synchronized(playerListeners) { playerListeners.getOrPut(player) { CopyOnWriteArrayList() }.add(block) }

        // Removes only the first matching listener, and the player's entry once it has none.
        return {
            synchronized(playerListeners) {
                playerListeners[player]?.let { if (it.remove(block) && it.isEmpty()) playerListeners -= player }
            }
        }
    }

    init {
        fun emit(player: Player, packet: Any) {
            listeners.forEach { it(player, packet as Packet<*>) }
            // Global listeners run before the player's own, each list in registration order.
            playerListeners[player]?.forEach { it(player, packet as Packet<*>) }
        }

        fun inject(player: Player) {
            // Placed before "packet_handler", so reads pass here before that handler and writes
            // leaving it pass here next.
            player.channel.pipeline().addBefore("packet_handler", "replays_packet_handler", object : ChannelDuplexHandler() {
                override fun channelRead(ctx: ChannelHandlerContext, packet: Any) {
                    // Emitting first means anything a listener adds to CANCELLED is seen by the
                    // check below.
                    emit(player, packet)

                    // a cancelled packet is dropped once instead of being passed on
                    if (!(CANCELLED as MutableCollection<Any>).remove(packet)) super.channelRead(ctx, packet)
                }

                override fun write(ctx: ChannelHandlerContext, packet: Any, promise: ChannelPromise) {
                    emit(player, packet)

                    if (!(CANCELLED as MutableCollection<Any>).remove(packet)) super.write(ctx, packet, promise)
                }

                override fun channelUnregistered(ctx: ChannelHandlerContext) {
                    super.channelUnregistered(ctx)
                }
            })
        }

        event<PlayerJoinEvent> { inject(player) }

        // Covers players already online when the object initialises; the join handler covers later
        // ones.
        Bukkit.getOnlinePlayers().forEach { inject(it) }
    }
}
