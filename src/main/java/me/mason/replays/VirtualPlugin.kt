/*
 * Implements Bukkit's Plugin interface with fixed answers, so code can own scheduled tasks without
 * a loaded plugin. It always reports itself enabled, takes its name from the given title and logs
 * to the global logger. For config, data, commands and lifecycle it returns null or does nothing.
 */
package me.mason.replays

import java.util.logging.Logger
import org.bukkit.Bukkit
import org.bukkit.Server
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.PluginDescriptionFile

class VirtualPlugin(private val title: String) : Plugin {
    /**
     * The name is the title, with a fixed version and main-class string; no plugin.yml is read.
     */
    private var description: PluginDescriptionFile = PluginDescriptionFile(title, "1.0.0", "me.mason.core.Main")

    override fun getDescription(): PluginDescriptionFile {
        return description
    }

    override fun onTabComplete(sender: CommandSender, command: Command, alias: String, args: Array<out String>): List<String> {
        return listOf()
    }

    override fun onCommand(sender: CommandSender?, command: Command?, label: String?, args: Array<out String>?): Boolean {
        return false
    }

    /**
     * Nothing? lets these overrides return only null while still matching the Java signatures.
     */
    override fun getDataFolder(): Nothing? {
        return null
    }

    override fun getConfig(): Nothing? {
        return null
    }

    override fun getResource(filename: String): Nothing? {
        return null
    }

    override fun saveConfig() {
    }

    override fun saveDefaultConfig() {
    }

    override fun saveResource(resourcePath: String?, replace: Boolean) {
    }

    override fun reloadConfig() {
    }

    override fun getPluginLoader(): Nothing? {
        return null
    }

    override fun getServer(): Server {
        // Throws NullPointerException if Bukkit has no server set yet.
        return Bukkit.getServer()!!
    }

    /**
     * Always true, so the Bukkit scheduler does not reject tasks registered for this plugin as
     * coming from a disabled one.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    override fun onDisable() {
    }

    override fun onLoad() {
    }

    override fun onEnable() {
    }

    override fun isNaggable(): Boolean {
        return false
    }

    override fun setNaggable(canNag: Boolean) {
    }

    override fun getDatabase(): Nothing? {
        return null
    }

    override fun getDefaultWorldGenerator(worldName: String?, id: String?): Nothing? {
        return null
    }

    override fun getLogger(): Logger {
        return Logger.getGlobal()
    }

    override fun getName(): String {
        return title
    }
}
