// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.util.*;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class WorldServer {
  private final MinecraftServer server;
  private final CraftWorld world;
  private final List<Entity> entities = new ArrayList<>();

  public WorldServer(MinecraftServer server, String name) {
    this.server = server;
    this.world = new CraftWorld(this, name);
  }

  public MinecraftServer getMinecraftServer() { return server; }
  public CraftWorld getWorld() { return world; }
  public List<Entity> getEntities() { return new ArrayList<>(entities); }

  /**
   * The spawn reason is ignored and no spawn event fires, while the real method fires one for
   * living entities and may cancel the spawn.
   */
  public boolean addEntity(Entity entity, CreatureSpawnEvent.SpawnReason reason) {
    if (entities.contains(entity)) return false;
    entities.add(entity);
    log("joined world", entity);
    return true;
  }

  public void removeEntity(Entity entity) { if (entities.remove(entity)) log("left world", entity); }

  private static void log(String what, Entity e) {
    String line = String.format(Locale.ROOT, "%s: %s id=%d at %.2f, %.2f, %.2f", what, e.getName(), e.getId(), e.locX, e.locY, e.locZ);
    System.out.println(e instanceof EntityPlayer ? line + " " + ((EntityPlayer) e).inventory : line);
  }

  public List<Entity> getEntities(Entity around, double dx, double dy, double dz) {
    List<Entity> near = new ArrayList<>();
    for (Entity e : entities) {
      if (e != around && Math.abs(e.locX - around.locX) <= dx && Math.abs(e.locY - around.locY) <= dy && Math.abs(e.locZ - around.locZ) <= dz) near.add(e);
    }
    return near;
  }

  // Sends the packet to every player in this world, as the server does for entities they see.
  public void sendToPlayers(Packet<?> packet) {
    // Every player in the world gets the packet whatever the distance, while the real entity
    // tracker only sends to players in tracking range and not to the entity itself.
    for (Entity e : getEntities()) {
      if (e instanceof EntityPlayer && ((EntityPlayer) e).playerConnection != null) ((EntityPlayer) e).playerConnection.sendPacket(packet);
    }
  }

  public void moveEntity(Entity e, double dx, double dy, double dz) {
    int x = MathHelper.floor((e.locX + dx) * 32) - MathHelper.floor(e.locX * 32);
    int y = MathHelper.floor((e.locY + dy) * 32) - MathHelper.floor(e.locY * 32);
    int z = MathHelper.floor((e.locZ + dz) * 32) - MathHelper.floor(e.locZ * 32);
    if (x != (byte) x || y != (byte) y || z != (byte) z) throw new IllegalArgumentException("a relative move must stay under 4 blocks");
    e.locX += dx;
    e.locY += dy;
    e.locZ += dz;
    sendToPlayers(new PacketPlayOutEntity.PacketPlayOutRelEntityMove(e.getId(), (byte) x, (byte) y, (byte) z, e.onGround));
  }

  public void turnEntity(Entity e, float yaw, float pitch) {
    e.yaw = yaw;
    e.pitch = pitch;
    sendToPlayers(new PacketPlayOutEntity.PacketPlayOutEntityLook(e.getId(), MathHelper.angle(yaw), MathHelper.angle(pitch), e.onGround));
    sendToPlayers(new PacketPlayOutEntityHeadRotation(e, MathHelper.angle(yaw)));
  }

  public void teleportEntity(Entity e, double x, double y, double z) {
    e.setLocation(x, y, z, e.yaw, e.pitch);
    sendToPlayers(new PacketPlayOutEntityTeleport(e));
  }
}
