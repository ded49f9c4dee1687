/*
 * Spawns a fake player that replays a recording, and later removes it. enable() copies the
 * recorded inbound and outbound lists into the shared timeline refs. It then places the entity at
 * the first recorded position and look, loads its inventory, shows it to every online player, and
 * starts a per-tick TimelineTick that gets both refs, this replay and the entity. disable() calls
 * the disabler, then hides the entity and takes it out of the world.
 */
package me.mason.replays

import kotlin.jvm.internal.Ref
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import me.mason.replays.packet.connection
import me.mason.replays.packet.hasLook
import me.mason.replays.packet.hasPos
import me.mason.replays.packet.pitch
import me.mason.replays.packet.x
import me.mason.replays.packet.y
import me.mason.replays.packet.yaw
import me.mason.replays.packet.z
import net.minecraft.server.v1_8_R3.EntityPlayer
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut
import net.minecraft.server.v1_8_R3.PacketPlayInFlying
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction
import net.minecraft.server.v1_8_R3.WorldServer
import org.bukkit.Bukkit
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason
import org.bukkit.inventory.ItemStack

class ReplayImpl(
    private val timelineInbounds: Ref.ObjectRef<MutableList<Inbound<out Packet<PacketListenerPlayIn>>>>,
    private val inbounds: List<Inbound<out Packet<PacketListenerPlayIn>>>,
    private val timelineOutbounds: Ref.ObjectRef<MutableList<Outbound<out Packet<PacketListenerPlayOut>>>>,
    private val outbounds: List<Outbound<out Packet<PacketListenerPlayOut>>>,
    private val entity: EntityPlayer,
    private val contents: Array<ItemStack?>,
    private val armor: Array<ItemStack?>,
    private val disabler: Disabler,
    private val handle: WorldServer,
) : Replay {

    /**
     * Set by enable(); reading it before the first enable() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var start: TimeMark

    override fun enable() {
        // Each enable assigns fresh mutable copies, so the recorded lists stay unchanged and a
        // second enable starts again from the full recording.
        timelineInbounds.element = inbounds.toMutableList()
        timelineOutbounds.element = outbounds.toMutableList()

        // The delays of both timelines are measured from this mark.
        start = TimeSource.Monotonic.markNow()

        // Position and look may come from different packets, since each search takes the first
        // flying packet carrying that field. With no such packet the entity starts at 0, 0, 0 with
        // yaw 0 and pitch 0.
        val position =
            inbounds.firstOrNull { it.packet is PacketPlayInFlying && (it.packet as PacketPlayInFlying).hasPos }?.packet as? PacketPlayInFlying
        val look =
            inbounds.firstOrNull { it.packet is PacketPlayInFlying && (it.packet as PacketPlayInFlying).hasLook }?.packet as? PacketPlayInFlying


        entity.locX = position?.x ?: 0.0
        entity.locY = position?.y ?: 0.0
        entity.locZ = position?.z ?: 0.0

        entity.yaw = look?.yaw ?: 0f
        entity.pitch = look?.pitch ?: 0f

        // Bukkit stacks are converted to server stacks; empty slots stay null.
        entity.inventory.items = contents.map { it?.let { item -> CraftItemStack.asNMSCopy(item) } }.toTypedArray()
        entity.inventory.armor = armor.map { it?.let { item -> CraftItemStack.asNMSCopy(item) } }.toTypedArray()

        Bukkit.getOnlinePlayers().forEach {
            it.connection.sendPacket(entity.info(EnumPlayerInfoAction.ADD_PLAYER, "nerd"))
            it.connection.sendPacket(entity.spawn)
        }

        // One tick later the Bukkit view of the inventory is set from the same arrays, after
        // addEntity below has already run.
        disabler += after(1.ticks) {
            entity.bukkitEntity.inventory.contents = contents
            entity.bukkitEntity.inventory.armorContents = armor
        }

        // Runs off the main thread every tick, starting with no delay; the cancel handle goes to
        // the disabler.
        disabler += every(1.ticks, 0.ticks, false, TimelineTick(timelineInbounds, timelineOutbounds, this, entity))
        handle.addEntity(entity, SpawnReason.CUSTOM)
    }

    override fun disable() {
        // Called first, before the removal packets are sent and before removeEntity.
        disabler()
        Bukkit.getOnlinePlayers().forEach {
            it.connection.sendPacket(entity.info(EnumPlayerInfoAction.REMOVE_PLAYER, "nerd"))
            it.connection.sendPacket(entity.remove)
        }
        handle.removeEntity(entity)
    }
}
