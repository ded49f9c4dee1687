// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3;

import net.minecraft.server.v1_8_R3.WorldServer;
import org.bukkit.World;

public class CraftWorld implements World {
  private final WorldServer world;
  private final String name;

  public CraftWorld(WorldServer world, String name) {
    this.world = world;
    this.name = name;
  }

  public WorldServer getHandle() { return world; }
  public String getName() { return name; }
}
