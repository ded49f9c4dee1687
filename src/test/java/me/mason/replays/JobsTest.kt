/*
 * Drives the plug-in end to end through Host, with players typing /record, packets sent on their
 * channels and ticks of 50 ms. The first /record records the typing player, and the second turns
 * that recording into a replay by an NPC named nerd, shown to every online player and later
 * removed. Host.received drains a player's outbound queue, so each call returns only what arrived
 * since the last one. The last two tests check the disabler and the packet hooks on their own.
 */
package me.mason.replays

import me.mason.replays.packet.packet
import net.minecraft.server.v1_8_R3.ItemStack
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation
import net.minecraft.server.v1_8_R3.PacketPlayInFlying.PacketPlayInPosition
import net.minecraft.server.v1_8_R3.PacketPlayInHeldItemSlot
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class JobsTest {

    /**
     * Reads the player-info packet's field a, which these tests expect to hold the add or remove
     * action.
     */
    private fun action(info: Any) = (info as PacketPlayOutPlayerInfo).reflected { get<EnumPlayerInfoAction>("a") }

    @Test
    fun `J1 the server loads Main from plugin yml and record answers under both names`() {
        val host = Host()
        assertTrue(host.plugin.isEnabled)
        val console = Console()
        host.type(console, "/record")
        // Both the plain and the prefixed name reach the same command, so the refusal is counted
        // twice.
        host.type(console, "/parkour:record")
        assertEquals(2, console.messages.count { it == "This command must be executed by a player." })
    }

    @Test
    fun `J2 record from the console is refused and the usage is shown`() {
        val console = Console()
        Host().type(console, "/record")
        // The refusal is followed by the usage line, which here is just /record.
        assertEquals(listOf("This command must be executed by a player.", "/record"), console.messages)
    }

    @Test
    fun `J3 the first record keeps the player's packets, inventory and the mobs near`() {
        val host = Host()
        val alex = host.join("alex")
        // Picked up before recording starts, so the NPC's inventory must come from what the player
        // held at that moment.
        alex.handle.inventory.pickup(ItemStack("diamond_sword", 1))
        val zombie = host.server.spawnZombie(10.0, 64.0, 10.0)
        host.type(alex, "/record")
        // Ticks between the moves spread them over time, since the replay is timed by the clock.
        host.ticks(2)
        host.send(alex, PacketPlayInPosition(3.0, 64.0, 3.0, true))
        host.ticks(2)
        host.send(alex, PacketPlayInPosition(4.0, 64.0, 4.0, true))
        // The second /record ends the recording and starts the replay at once.
        host.type(alex, "/record")
        val npc = host.npc()!!
        assertEquals("diamond_sword", npc.inventory.items[0].item)
        // Eight ticks (400 ms) outlast the recorded span, so the NPC has reached the last
        // position, x 4.0.
        host.ticks(8)
        assertEquals(4.0, npc.locX)
        val spawn = host.received(alex).filterIsInstance<PacketPlayOutSpawnEntityLiving>().single()
        spawn.reflected {
            // The replayed zombie gets its own id, so it cannot clash with the live one still in
            // the world. Field c is 54, what EntityTypes.a returns for a zombie, and d is x in
            // 1/32 block: 10.0 * 32 = 320.
            assertNotEquals(zombie.id, get<Int>("a"))
            assertEquals(54, get<Int>("c"))
            assertEquals(320, get<Int>("d"))
        }
    }

    @Test
    fun `J4 the second record replays it through the NPC nerd for every online player`() {
        val host = Host()
        val alex = host.join("alex")
        // bea stands 100 blocks away, yet she must still see the replay.
        val bea = host.join("bea", 100.0)
        host.type(alex, "/record")
        host.ticks(1)
        host.send(alex, PacketPlayInPosition(2.0, 64.0, 2.0, true))
        host.send(alex, PacketPlayInArmAnimation())
        host.ticks(1)
        // Drains both queues so that the next reads hold only the replay's packets.
        host.received(alex) + host.received(bea)
        host.type(alex, "/record")
        val npc = host.npc()!!
        // Right after the second /record, the NPC already stands at the recorded position rather
        // than where alex joined.
        assertEquals(listOf(2.0, 64.0, 2.0), listOf(npc.locX, npc.locY, npc.locZ))
        for (player in listOf(alex, bea)) {
            // Only the first two packets are checked: the add to the player list, then the spawn
            // under the NPC's id.
            val (info, spawn) = host.received(player)
            assertEquals(EnumPlayerInfoAction.ADD_PLAYER, action(info))
            assertEquals(npc.id, (spawn as PacketPlayOutNamedEntitySpawn).reflected { get<Int>("a") })
        }
        // Six ticks let the replay end, so the NPC leaves the world and each player gets the list
        // removal and a destroy of its id.
        host.ticks(6)
        assertNull(host.npc())
        for (player in listOf(alex, bea)) {
            val (info, destroy) = host.received(player)
            assertEquals(EnumPlayerInfoAction.REMOVE_PLAYER, action(info))
            assertEquals(listOf(npc.id), (destroy as PacketPlayOutEntityDestroy).reflected { get<IntArray>("a")!!.toList() })
        }
    }

    @Test
    fun `J5 every further record replays the same recording with a new NPC`() {
        val host = Host()
        val alex = host.join("alex")
        host.type(alex, "/record")
        // Sent before any tick, so this position is the first one on the timeline.
        host.send(alex, PacketPlayInPosition(2.0, 64.0, 2.0, true))
        host.ticks(1)
        host.send(alex, PacketPlayInPosition(3.0, 64.0, 3.0, true))
        host.type(alex, "/record")
        val first = host.npc()!!
        host.ticks(6)
        // Replays the same recording again after the first replay has ended, this time with a
        // fresh entity id.
        host.type(alex, "/record")
        val second = host.npc()!!
        assertNotEquals(first.id, second.id)
        assertEquals(2.0, second.locX)
        host.ticks(6)
        // second is kept after the NPC's removal, so its last locX, 3.0, can still be read.
        assertEquals(3.0, second.locX)
        assertNull(host.npc())
    }

    @Test
    fun `J6 disabling runs the disabler once`() {
        val host = Host()
        var runs = 0
        // The cleanup must run on the first disable and be skipped on the second, direct call.
        host.plugin.disable += { runs++ }
        host.server.disablePlugins()
        host.plugin.onDisable()
        assertEquals(1, runs)
    }

    @Test
    fun `J7 packet hooks hear one player or all, until stopped`() {
        val host = Host()
        val alex = host.join("alex")
        val bea = host.join("bea")
        val zombie = host.server.spawnZombie(3.0, 64.0, 3.0)
        val fromAlex = mutableListOf<Int>()
        // Hooks one player's inbound packets of this type; p.a() is the slot number.
        val stop = packet<PacketPlayInHeldItemSlot>(alex) { _, p -> fromAlex += p.a() }
        val viewers = mutableListOf<String>()
        // With no player given, the hook hears this packet type for every player, and viewer is
        // the player it is sent to.
        val stopAll = packet<PacketPlayOutEntityHeadRotation> { viewer, _ -> viewers += viewer.name }
        host.send(alex, PacketPlayInHeldItemSlot(3))
        // bea's slot change and alex's arm swing are both ignored by the hook on alex's
        // held-item-slot packets.
        host.send(bea, PacketPlayInHeldItemSlot(4))
        host.send(alex, PacketPlayInArmAnimation())
        // Turning the zombie sends a head rotation to alex and to bea, in the order they joined.
        host.world.turnEntity(zombie, 90f, 0f)
        stop()
        stopAll()
        // After both stops, neither hook hears anything.
        host.send(alex, PacketPlayInHeldItemSlot(5))
        host.world.turnEntity(zombie, 0f, 0f)
        assertEquals(listOf(3), fromAlex)
        assertEquals(listOf("alex", "bea"), viewers)
    }
}
