/*
 * Advances a replay on each call by firing every recorded inbound and outbound packet whose delay
 * has passed since the replay started. It then reports whether any packets remain. Both lists are
 * held in shared references, so entries removed here are gone for every holder. When both lists
 * are empty, the replay is disabled.
 */
package me.mason.replays

import kotlin.jvm.internal.Ref
import kotlin.time.ExperimentalTime
import net.minecraft.server.v1_8_R3.EntityPlayer
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut
import org.bukkit.Bukkit

@OptIn(ExperimentalTime::class)
internal class TimelineTick(
    private val timelineInbounds: Ref.ObjectRef<MutableList<Inbound<out Packet<PacketListenerPlayIn>>>>,
    private val timelineOutbounds: Ref.ObjectRef<MutableList<Outbound<out Packet<PacketListenerPlayOut>>>>,
    private val replay: ReplayImpl,
    private val entity: EntityPlayer
) : (Int) -> Boolean {
    override fun invoke(run: Int): Boolean {
        // Due entries are removed, so each fires at most once; an exception is printed and the
        // entry is still dropped.
        timelineInbounds.element.removeIf { inbound ->
            if (inbound.delay <= replay.start.elapsedNow()) {
                try {
                    println(inbound.delay)
                    println(inbound.packet::class.java.simpleName)
                    inbound(entity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                true
            }
            else
                false
        }
        // Outbound entries fire only once the elapsed time is strictly past their delay, while
        // inbound entries fire at an equal time.
        timelineOutbounds.element.removeIf { outbound ->
            if (outbound.delay < replay.start.elapsedNow()) {
                try {
                    println(outbound.delay)
                    println(outbound.packet::class.java.simpleName)
                    outbound(entity)
                    // The packet goes to the recorded player first and then to every online
                    // player. A throw partway through skips the remaining players, and the entry
                    // is still dropped.
                    Bukkit.getOnlinePlayers().forEach { online ->
                        outbound(online)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                true
            }
            else
                false
        }

        // For example, an empty inbound list with one outbound entry left gives true, while two
        // empty lists give false and disable the replay through sync.
        val playing = !(timelineInbounds.element.isEmpty() && timelineOutbounds.element.isEmpty())
        if(!playing) sync { replay.disable() }
        return playing
    }
}
