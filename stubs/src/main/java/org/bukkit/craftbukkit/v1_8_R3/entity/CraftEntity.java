// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.v1_8_R3.*;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public class CraftEntity implements org.bukkit.entity.Entity {
  protected final Entity entity;

  public CraftEntity(Entity entity) { this.entity = entity; }
  public Entity getHandle() { return entity; }
  public int getEntityId() { return entity.getId(); }

  public Location getLocation() {
    return new Location(getWorld(), entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch);
  }

  public Vector getVelocity() { return new Vector(entity.motX, entity.motY, entity.motZ); }

  /**
   * Only players and zombies get a type of their own here, while CraftBukkit reports each entity's
   * actual type.
   */
  public EntityType getType() {
    if (entity instanceof EntityPlayer) return EntityType.PLAYER;
    return entity instanceof EntityZombie ? EntityType.ZOMBIE : EntityType.UNKNOWN;
  }

  public World getWorld() { return entity.world.getWorld(); }

  public List<org.bukkit.entity.Entity> getNearbyEntities(double x, double y, double z) {
    List<org.bukkit.entity.Entity> near = new ArrayList<>();
    for (Entity e : entity.world.getEntities(entity, x, y, z)) near.add(e.getBukkitEntity());
    return near;
  }
}
