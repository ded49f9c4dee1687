// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class MinecraftServer {
  public final CraftServer server;

  public MinecraftServer(CraftServer server) { this.server = server; }
}
