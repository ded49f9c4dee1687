// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
  private static Server server;

  public static Server getServer() { return server; }

  // Unlike Bukkit's, this may replace an earlier server, so tests can start a new one.
  public static void setServer(Server server) { Bukkit.server = server; }
  public static BukkitScheduler getScheduler() { return server.getScheduler(); }
  public static List<World> getWorlds() { return server.getWorlds(); }
  public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
}
