/*
 * Tests the plug-in's parts one at a time. It covers how an outbound picks its receivers, the
 * fixed-point coordinate and byte-angle conversions, copying and cancelling packets, and removing
 * packet hooks. It also covers the reflector classes, the disabler, the every and after timers,
 * and event listeners. Tests that need players, entities or ticks build a Host first.
 */
package me.mason.replays

import kotlin.time.Duration
import me.mason.replays.packet.PacketEmitter
import me.mason.replays.packet.cancel
import me.mason.replays.packet.coordinate
import me.mason.replays.packet.copy
import me.mason.replays.packet.getX
import me.mason.replays.packet.packet
import me.mason.replays.packet.rotation
import me.mason.replays.packet.setX
import net.minecraft.server.v1_8_R3.PacketPlayInHeldItemSlot
import net.minecraft.server.v1_8_R3.PacketPlayInSettings
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport
import org.bukkit.event.player.PlayerJoinEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Test

class PartsTest {

    @Test
    fun `outbound type bits pick the player, the entity or both`() {
        val host = Host()
        val alex = host.join("alex")
        // alex's own EntityPlayer serves as the entity target, so whatever either outbound sends
        // lands on alex's channel.
        val npc = alex.handle
        val toEntity = outbound(TO_ENTITY, Duration.ZERO, PacketPlayOutEntityDestroy(1))
        val toPlayer = outbound(TO_PLAYER, Duration.ZERO, PacketPlayOutEntityDestroy(2))
        val both = outbound(BROADCAST, Duration.ZERO, PacketPlayOutEntityDestroy(3))
        assertEquals(listOf(true to false, false to true, true to true), listOf(toEntity, toPlayer, both).map { it.toEntity to it.toPlayer })
        // Given the player, only TO_PLAYER sends, and given the entity, only TO_ENTITY sends. So
        // only the second and fourth calls reach alex, giving ids 2 then 1.
        toEntity(alex)
        toPlayer(alex)
        toPlayer(npc)
        toEntity(npc)
        val ids = host.received(alex).map { (it as PacketPlayOutEntityDestroy).reflected { get<IntArray>("a")!!.single() } }
        assertEquals(listOf(2, 1), ids)
    }

    @Test
    fun `coordinates and rotations convert and wrap`() {
        // Positions are fixed point in 1/32 block: 10.5 * 32 = 336 and -0.5 * 32 = -16, and 336 /
        // 32 gives back 10.5.
        assertEquals(336, coordinate(10.5))
        assertEquals(-16, coordinate(-0.5))
        assertEquals(10.5, coordinate(336))
        // Angles are 256ths of a turn: 90 * 256 / 360 = 64. 270 gives 192, which as a signed byte
        // is -64, and -64 read back is -90 degrees.
        assertEquals(64.toByte(), rotation(90f))
        assertEquals((-64).toByte(), rotation(270f))
        assertEquals(-90f, rotation((-64).toByte()))
        // 4.5 blocks is 144 in 1/32 block, past a byte, so a relative move wraps to -3.5.
        assertEquals(-3.5, PacketPlayOutEntity().apply { setX(4.5) }.getX())
    }

    @Test
    fun `copy makes a separate packet with the same fields`() {
        val host = Host()
        val zombie = host.server.spawnZombie(1.5, 64.0, 2.0)
        val original = PacketPlayOutEntityTeleport(zombie)
        val copy = original.copy()
        assertNotSame(original, copy)
        // Equal strings show that the field values match, and changing a on the copy leaves the
        // original's a as the zombie's id.
        assertEquals(original.toString(), copy.toString())
        copy.reflected { set("a", 99) }
        assertEquals(zombie.id, original.reflected { get<Int>("a") })
    }

    @Test
    fun `a cancelled packet is dropped once`() {
        val host = Host()
        val alex = host.join("alex")
        val slot = PacketPlayInHeldItemSlot(4)
        // Cancels only this exact instance, compared by identity.
        val stop = packet<PacketPlayInHeldItemSlot>(alex) { _, p -> if (p === slot) p.cancel() }
        host.send(alex, slot)
        stop()
        // The cancelled change never reached the server, so the slot is still the default 0.
        assertEquals(0, alex.handle.inventory.itemInHandIndex)
        // Cancelled with no hook present, the packet is dropped on its next delivery only, and the
        // delivery after that moves the slot to 4.
        slot.cancel()
        host.send(alex, slot)
        assertEquals(0, alex.handle.inventory.itemInHandIndex)
        host.send(alex, slot)
        assertEquals(4, alex.handle.inventory.itemInHandIndex)
    }

    @Test
    fun `a hook may stop itself while others hear on, and a player left with none is let go`() {
        val host = Host()
        val alex = host.join("alex")
        val heard = mutableListOf<String>()
        // lateinit lets the first hook's lambda call the stop function that registering it
        // returns.
        lateinit var stopFirst: () -> Unit
        stopFirst = packet<PacketPlayInHeldItemSlot>(alex) { _, _ -> heard += "first"; stopFirst() }
        val stopSecond = packet<PacketPlayInHeldItemSlot>(alex) { _, _ -> heard += "second" }
        // Both hooks hear the first packet, and the first hook stops itself while it runs. The
        // second packet reaches only the second hook, and the third reaches none.
        host.send(alex, PacketPlayInHeldItemSlot(1))
        host.send(alex, PacketPlayInHeldItemSlot(2))
        stopSecond()
        host.send(alex, PacketPlayInHeldItemSlot(3))
        assertEquals(listOf("first", "second", "second"), heard)
        // With no hook left for alex, the emitter's private playerListeners map holds no entry for
        // him.
        assertFalse(PacketEmitter.reflected { get<Map<*, *>>("playerListeners")!! }.containsKey(alex))
    }

    @Test
    fun `reflectors reach the private fields of the packet they hold`() {
        val settings = PacketPlayInSettings()
        // Each of the four reflectors wraps the same packet, writes locale as l0 to l3 and reads
        // its value back.
        listOf(::InboundSpecialCopy1, ::InboundSpecialCopy2, ::OutboundSpecialCopy1, ::OutboundSpecialCopy2).forEachIndexed { i, it ->
            val reflector = it(settings)
            reflector["locale"] = "l$i"
            assertEquals("l$i", reflector.get<String>("locale"))
        }
        // The packet ends with a single String field holding the last write, l3, so all four
        // reflectors wrote to the one object.
        assertEquals(listOf("l3"), settings.reflected { getByType<String>() })
    }

    @Test
    fun `a disabler runs each cleanup once`() {
        val runs = mutableListOf<String>()
        val disable = disabler()
        disable += { runs += "a" }
        disable += { runs += "b" }
        // A second call runs nothing, and the first runs the cleanups in the order they were
        // added.
        disable()
        disable()
        assertEquals(listOf("a", "b"), runs)
    }

    @Test
    fun `every and after stop when told and once cancelled`() {
        val host = Host()
        val counts = mutableListOf<Int>()
        // The block gets the run count from 0 and keeps going while it returns true, so it stops
        // after the run with 2.
        every(1.ticks) { counts += it; it < 2 }
        var cancelledRuns = 0
        // Cancelled after one tick, so it has run only once.
        val cancel = every(1.ticks, sync = false) { cancelledRuns++; true }
        var later = 0
        after(2.ticks) { later++ }
        // Cancelled before its two ticks pass, so its 10 is never added, and only the sync after
        // adds its 1.
        val cancelLater = after(2.ticks, sync = false) { later += 10 }
        host.ticks(1)
        cancel()
        cancelLater()
        host.ticks(5)
        assertEquals(listOf(0, 1, 2), counts)
        assertEquals(1, cancelledRuns)
        assertEquals(1, later)
    }

    @Test
    fun `event listeners stop hearing once unregistered`() {
        val host = Host()
        val joined = mutableListOf<String>()
        // The block runs with the event as its receiver, so player is the joining player.
        val unregister = event<PlayerJoinEvent> { joined += player.name }
        host.join("alex")
        // bea joins after this call, so her join is not heard.
        unregister()
        host.join("bea")
        assertEquals(listOf("alex"), joined)
    }
}
