package me.mason.replays

import io.netty.channel.embedded.EmbeddedChannel
import java.io.File
import net.minecraft.server.v1_8_R3.EntityPlayer
import net.minecraft.server.v1_8_R3.Packet
import org.bukkit.command.CommandSender
import org.bukkit.craftbukkit.v1_8_R3.CraftServer
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer

/**
 * The stand-in server from stubs/, with this plug-in loaded from target/classes as the server
 * loads it, and the clients' part: typing, sending packets and reading what arrives.
 */
class Host {
    val server = CraftServer()
    val plugin = server.loadPlugin(File("target/classes")) as Main
    val world get() = server.worldServer

    fun join(name: String, x: Double = 0.0, y: Double = 64.0, z: Double = 0.0): CraftPlayer = server.join(name, x, y, z)

    fun type(sender: CommandSender, line: String) = server.dispatchCommand(sender, line)

    fun send(player: CraftPlayer, packet: Packet<*>) {
        channel(player).writeInbound(packet)
    }

    fun received(player: CraftPlayer): List<Any> = generateSequence { channel(player).readOutbound() }.toList()

    /** Server ticks at the server's pace, 50 ms each, as the replay is timed by the clock. */
    fun ticks(count: Int) = repeat(count) {
        Thread.sleep(50)
        server.tick()
    }

    fun npc() = world.entities.filterIsInstance<EntityPlayer>().lastOrNull { it.name == "nerd" }

    private fun channel(player: CraftPlayer) = player.handle.playerConnection.networkManager.channel as EmbeddedChannel
}

/** A sender that is not a player, keeping what it is told. */
class Console : CommandSender {
    val messages = mutableListOf<String>()

    override fun sendMessage(message: String) {
        messages += message
    }

    override fun getName() = "CONSOLE"
}
