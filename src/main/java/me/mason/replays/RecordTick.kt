/*
 * Compares the living entities within 32 blocks of the player against the caller's `previous` map
 * on each call, recording a timestamped spawn packet for each newcomer and a destroy packet for
 * each tracked entity that left range. The map and `outbounds` list are mutated in place, so
 * tracking carries over between calls. Delays are measured from `start`, and every call returns
 * true.
 */
package me.mason.replays

import kotlin.time.TimeSource
import me.mason.replays.packet.setDataWatcher
import me.mason.replays.packet.setId
import me.mason.replays.packet.setHeadPitch
import me.mason.replays.packet.setPitch
import me.mason.replays.packet.setType
import me.mason.replays.packet.setVelocityX
import me.mason.replays.packet.setVelocityY
import me.mason.replays.packet.setVelocityZ
import me.mason.replays.packet.setX
import me.mason.replays.packet.setY
import me.mason.replays.packet.setYaw
import me.mason.replays.packet.setZ
import net.minecraft.server.v1_8_R3.EntityTypes
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity
import org.bukkit.entity.Player

internal class RecordTick(private val player: Player,
                          private val previous: MutableMap<Int, StubEntity>,
                          private val outbounds: MutableList<Outbound<out Packet<PacketListenerPlayOut>>>,
                          private val start: TimeSource.Monotonic.ValueTimeMark) : (Int) -> Boolean {
    override fun invoke(run: Int): Boolean {
        val entities = player.getNearbyEntities(32.0, 32.0, 32.0)
            .filter { entity -> entity.type.isAlive }
        // Because already-tracked ids are filtered out here, the map lookup in the loop below
        // always misses and a stub is built; if stubEntity returns null, the entity stays
        // untracked and is tried again on the next call.
        val newEntities = entities
            .filter { entity -> !previous.containsKey(entity.entityId) }
        // Record a spawn for every living entity that came into range
        newEntities.forEach { entity ->
            (previous[entity.entityId] ?: stubEntity(entity)?.also { previous[entity.entityId] = it })?.let { stub ->
                outbounds.add(SpawnEntityLivingOutbound(start.elapsedNow(), PacketPlayOutSpawnEntityLiving().apply {
                    setId(stub.id)
                    setDataWatcher(stub.dataWatcher)
                    // The type id is looked up from the server-side handle, so the entity must be
                    // a CraftEntity, and is narrowed to a byte for the packet field.
                    setType(EntityTypes.a((entity as CraftEntity).handle).toByte())
                    setX(entity.location.x)
                    setY(entity.location.y)
                    setZ(entity.location.z)
                    setYaw(entity.location.yaw)
                    setPitch(entity.location.pitch)
                    // Head pitch reuses the body pitch, as the location holds only yaw and pitch.
                    setHeadPitch(entity.location.pitch)
                    setVelocityX(entity.velocity.x)
                    setVelocityY(entity.velocity.y)
                    setVelocityZ(entity.velocity.z)
                }, TO_PLAYER))
            }
        }
        // Record a destroy for every tracked entity that is no longer in range
        val entityIds = entities.map { entity -> entity.entityId }
        // Filtering first builds a separate map, so removing from `previous` inside forEach does
        // not modify the collection being iterated. Example: tracked {5, 9, 12} with only 9 and 12
        // in range yields one destroy, for 5.
        previous.filter { entry -> !entityIds.contains(entry.key) }
            .forEach { (id, stubEntity) ->
                previous.remove(id)
                // The destroy reuses the stub id sent in the spawn, so the client removes the same
                // entity it was shown.
                outbounds.add(EntityDestroyOutbound(start.elapsedNow(), PacketPlayOutEntityDestroy(stubEntity.id), TO_PLAYER))
            }
        return true
    }
}
