/*
 * Registers a command in the server's command map under the "parkour" fallback prefix and runs the
 * block with the sending player as its receiver.
 */
package me.mason.replays

import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.craftbukkit.v1_8_R3.CraftServer
import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

fun JavaPlugin.command(command: String, block: Player.(Array<String>) -> Unit) {
    (server as CraftServer).commandMap.register("parkour", object: Command(command) {

        // Non-player senders get a message and false, while for players the result is true
        // whatever the block does.
        override fun execute(sender: CommandSender, label: String, args: Array<String>): Boolean {
            if(sender !is Player) {
                sender.sendMessage("This command must be executed by a player.")
                return false
            }
            sender.block(args)
            return true
        }

    })
}
