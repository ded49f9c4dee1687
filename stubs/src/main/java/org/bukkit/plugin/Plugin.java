// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

// Object stands in for the config, loader, database and generator types the plug-in never calls.
public interface Plugin {
  PluginDescriptionFile getDescription();
  List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
  boolean onCommand(CommandSender sender, Command command, String label, String[] args);
  File getDataFolder();
  Object getConfig();
  InputStream getResource(String filename);
  void saveConfig();
  void saveDefaultConfig();
  void saveResource(String resourcePath, boolean replace);
  void reloadConfig();
  Object getPluginLoader();
  Server getServer();
  boolean isEnabled();
  void onDisable();
  void onLoad();
  void onEnable();
  boolean isNaggable();
  void setNaggable(boolean canNag);
  Object getDatabase();
  Object getDefaultWorldGenerator(String worldName, String id);
  Logger getLogger();
  String getName();
}
