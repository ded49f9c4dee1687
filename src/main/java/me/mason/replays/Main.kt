package me.mason.replays

import java.util.IdentityHashMap

import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

class Main : JavaPlugin() {

    val disable = disabler()

    override fun onEnable() {
        val replays = IdentityHashMap<Player, () -> Replay>()

        command("record") { sender, _ ->
            if (replays.containsKey(sender)) replays[sender]?.let {
                val replay = it()

                replay?.enable()
            }
            else replays[sender] = record(sender)
        }
    }

    override fun onDisable() = this.disable()

}
