// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
  int getEntityId();
  Location getLocation();
  Vector getVelocity();
  EntityType getType();
  World getWorld();
  List<Entity> getNearbyEntities(double x, double y, double z);
}
