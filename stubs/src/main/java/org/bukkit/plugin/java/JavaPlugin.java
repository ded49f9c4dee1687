// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
  private PluginDescriptionFile description;
  private boolean enabled;

  // Called by the server's loader before the plug-in is enabled.
  public final void init(PluginDescriptionFile description) { this.description = description; }

  public final void setEnabled(boolean enabled) {
    if (this.enabled == enabled) return;
    this.enabled = enabled;
    if (enabled) onEnable();
    else onDisable();
  }

  public PluginDescriptionFile getDescription() { return description; }
  public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
  /**
   * Returns null here, while Bukkit gives the plug-in's data folder.
   */
  public File getDataFolder() { return null; }
  /**
   * Always null here, where Bukkit returns the loaded configuration.
   */
  public Object getConfig() { return null; }
  /**
   * Always null, while Bukkit returns the named resource from the plug-in jar.
   */
  public InputStream getResource(String filename) { return null; }
  public void saveConfig() {}
  public void saveDefaultConfig() {}
  public void saveResource(String resourcePath, boolean replace) {}
  public void reloadConfig() {}
  public Object getPluginLoader() { return null; }
  public Server getServer() { return Bukkit.getServer(); }
  public final boolean isEnabled() { return enabled; }
  public void onDisable() {}
  public void onLoad() {}
  public void onEnable() {}
  public boolean isNaggable() { return false; }
  public void setNaggable(boolean canNag) {}
  public Object getDatabase() { return null; }
  public Object getDefaultWorldGenerator(String worldName, String id) { return null; }
  public Logger getLogger() { return Logger.getLogger(getName()); }
  public String getName() { return description.getName(); }
}
