/*
 * Tests recording and replay: how partial flying packets are filled in, and how RecordTick tracks
 * mobs near the recorded player under stub ids. It also checks how a mob's moves become teleports
 * and head rotations. The last test builds a replay directly and checks the delay order and when
 * the replay ends. Positions in spawn and teleport packets are in 1/32 block.
 */
package me.mason.replays

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeSource
import me.mason.replays.packet.getX
import me.mason.replays.packet.getZ
import me.mason.replays.packet.onGround
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut
import net.minecraft.server.v1_8_R3.PacketPlayInFlying
import net.minecraft.server.v1_8_R3.PacketPlayInFlying.PacketPlayInLook
import net.minecraft.server.v1_8_R3.PacketPlayInFlying.PacketPlayInPosition
import net.minecraft.server.v1_8_R3.PacketPlayInHeldItemSlot
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RecordingTest {

    @Test
    fun `flying packets are completed to position and look, and dropped with neither`() {
        val host = Host()
        // alex starts at x 5, so the first look is completed with position 5, 64, 0.
        val alex = host.join("alex", 5.0)
        host.type(alex, "/record")
        host.send(alex, PacketPlayInLook(90f, 10f, false))
        host.ticks(1)
        // A move without a look takes the last recorded look, 90 and 10.
        host.send(alex, PacketPlayInPosition(6.0, 64.0, 6.0, false))
        // A flying packet with neither position nor look is not recorded, so its onGround true
        // never reaches the NPC.
        host.send(alex, PacketPlayInFlying().apply { onGround = true })
        host.type(alex, "/record")
        val npc = host.npc()!!
        // The NPC starts at the first recorded pose and reaches the last one after six ticks.
        assertEquals(listOf(5.0, 64.0, 0.0, 90f, 10f), listOf(npc.locX, npc.locY, npc.locZ, npc.yaw, npc.pitch))
        host.ticks(6)
        assertEquals(listOf(6.0, 64.0, 6.0, 90f, 10f), listOf(npc.locX, npc.locY, npc.locZ, npc.yaw, npc.pitch))
        assertFalse(npc.onGround)
    }

    @Test
    fun `a mob gets a spawn under a stub id entering 32 blocks and a destroy leaving`() {
        val host = Host()
        val alex = host.join("alex")
        // At x 31, z 5 this zombie is about 31.4 blocks from alex, inside 32, while the other one
        // at x 33 is outside.
        val near = host.server.spawnZombie(31.0, 64.0, 5.0)
        host.server.spawnZombie(33.0, 64.0, 0.0)
        val tracked = HashMap<Int, StubEntity>()
        val outbounds = ArrayList<Outbound<out Packet<PacketListenerPlayOut>>>()
        // RecordTick is driven by hand here and writes into this map and list, with no /record
        // typed.
        val tick = RecordTick(alex, tracked, outbounds, TimeSource.Monotonic.markNow())
        tick(0)
        // Two ticks yield a single spawn, so a mob that is already tracked is not spawned again.
        tick(1)
        // tracked is keyed by the live id, while the stub carries an id of its own.
        val stub = tracked.getValue(near.id)
        assertEquals(listOf(near.id), tracked.keys.toList())
        assertNotEquals(near.id, stub.id)
        val spawn = outbounds.single().packet as PacketPlayOutSpawnEntityLiving
        // d and f are x and z in 1/32 block: 31 * 32 = 992 and 5 * 32 = 160.
        assertEquals(listOf(stub.id, 31 * 32, 5 * 32), spawn.reflected { listOf(get<Int>("a"), get<Int>("d"), get<Int>("f")) })
        assertTrue(outbounds.single().toPlayer)
        // Moving to x 40 takes the zombie out of range, so the next tick untracks it and records a
        // destroy of the stub id.
        host.world.teleportEntity(near, 40.0, 64.0, 0.0)
        tick(2)
        assertTrue(tracked.isEmpty())
        assertEquals(listOf(stub.id), (outbounds.last().packet as PacketPlayOutEntityDestroy).reflected { get<IntArray>("a")!!.toList() })
    }

    @Test
    fun `a mob's relative move is replayed as a teleport and head rotation under its stub id`() {
        val host = Host()
        val alex = host.join("alex")
        // A second player, out of alex's range, sees the same mob packets, which must still be
        // recorded once.
        host.join("bea", 100.0)
        val zombie = host.server.spawnZombie(10.0, 64.0, 10.0)
        host.type(alex, "/record")
        host.ticks(2)
        host.world.turnEntity(zombie, 90f, 0f)
        // Turned to 90 degrees, then moved by 1.0 and 0.5 from 10, 10.
        host.world.moveEntity(zombie, 1.0, 0.0, 0.5)
        host.ticks(1)
        host.type(alex, "/record")
        host.received(alex)
        host.ticks(8)
        val replayed = host.received(alex)
        val stubId = (replayed.first() as PacketPlayOutSpawnEntityLiving).reflected { get<Int>("a")!! }
        val teleport = replayed.filterIsInstance<PacketPlayOutEntityTeleport>().last()
        assertEquals(stubId, teleport.reflected { get<Int>("a") })
        // The relative move is replayed as an absolute teleport: 10 + 1.0 = 11.0 and 10 + 0.5 =
        // 10.5.
        assertEquals(listOf(11.0, 10.5), listOf(teleport.getX(), teleport.getZ()))
        val rotations = replayed.filterIsInstance<PacketPlayOutEntityHeadRotation>()
        // 64 is 90 degrees expressed in 256ths of a turn.
        assertTrue(rotations.all { it.reflected { get<Int>("a") == stubId && get<Byte>("b") == 64.toByte() } })
        assertEquals(listOf(stubId), replayed.filterIsInstance<PacketPlayOutEntityDestroy>().first().reflected { get<IntArray>("a")!!.toList() })
    }

    @Test
    fun `a replay plays packets in delay order and ends only when both timelines are empty`() {
        val host = Host()
        val alex = host.join("alex")
        // Both are due at the first tick, so only their delays order them.
        val slots = listOf(inbound(30.milliseconds, PacketPlayInHeldItemSlot(1)), inbound(10.milliseconds, PacketPlayInHeldItemSlot(2)))
        // enable spawns the NPC at once, and it is gone after two ticks because both timelines are
        // then empty.
        replay(alex.world, inbounds = slots, outbounds = listOf()).enable()
        val npc = host.npc()!!
        host.ticks(2)
        // The 30 ms slot change plays after the 10 ms one, so slot 1 is what remains.
        assertEquals(1, npc.inventory.itemInHandIndex)
        assertNull(host.npc())

        // 600 ms is twelve 50 ms ticks, so this outbound keeps the replay, and its NPC, alive past
        // the second tick.
        val late = outbound(TO_PLAYER, 600.milliseconds, PacketPlayOutEntityDestroy(99))
        replay(alex.world, inbounds = slots, outbounds = listOf(late)).enable()
        host.ticks(2)
        assertNotNull(host.npc())
        // Fourteen ticks in all (700 ms) pass 600 ms, so the destroy of 99 is sent to alex and the
        // replay ends.
        host.ticks(12)
        assertNull(host.npc())
        assertTrue(host.received(alex).any { it is PacketPlayOutEntityDestroy && it.reflected { get<IntArray>("a")!!.toList() } == listOf(99) })
    }
}
