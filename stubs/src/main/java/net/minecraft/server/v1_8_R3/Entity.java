// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.util.UUID;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;

public abstract class Entity {
  private static int entityCount;
  private int id;
  protected UUID uniqueID = UUID.randomUUID();
  public double locX, locY, locZ, motX, motY, motZ;
  public float yaw, pitch;
  public boolean onGround;
  public WorldServer world;
  protected DataWatcher datawatcher;
  protected CraftEntity bukkitEntity;

  public Entity(WorldServer world) {
    this.world = world;
    // Ids start at 1 here, while the server's Entity assigns entityCount++ and so starts at 0.
    id = ++entityCount;
    datawatcher = new DataWatcher(this);
    datawatcher.a(0, (byte) 0);
  }

  public int getId() { return id; }
  public UUID getUniqueID() { return uniqueID; }
  public DataWatcher getDataWatcher() { return datawatcher; }
  public String getName() { return getClass().getSimpleName(); }

  public void setLocation(double x, double y, double z, float yaw, float pitch) {
    locX = x;
    locY = y;
    locZ = z;
    this.yaw = yaw;
    this.pitch = pitch;
  }

  public CraftEntity getBukkitEntity() {
    if (bukkitEntity == null) bukkitEntity = new CraftEntity(this);
    return bukkitEntity;
  }

  public abstract void h();
  protected abstract void a(NBTTagCompound tag);
  protected abstract void b(NBTTagCompound tag);
}
