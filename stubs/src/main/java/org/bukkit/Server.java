// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
  BukkitScheduler getScheduler();
  List<World> getWorlds();
  Collection<? extends Player> getOnlinePlayers();
  boolean dispatchCommand(CommandSender sender, String commandLine);
}
