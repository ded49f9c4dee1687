/*
 * Registers a record command that toggles per player: the first use starts recording and stores
 * its finishing function, and later uses call it and enable the resulting replay.
 */
package me.mason.replays

import java.util.IdentityHashMap

import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

class Main : JavaPlugin() {

    val disable = disabler()

    override fun onEnable() {
        val replays = IdentityHashMap<Player, () -> Replay>()

        command("record") {
            val sender = this
            if (replays.containsKey(sender)) replays[sender]?.let {
                it().enable()
            }
            else replays[sender] = sender.record()
        }
    }

    override fun onDisable() = this.disable()

}
