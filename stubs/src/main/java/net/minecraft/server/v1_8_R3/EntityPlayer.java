// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class EntityPlayer extends Entity {
  public PlayerConnection playerConnection;
  public final PlayerInventory inventory = new PlayerInventory();
  private final GameProfile profile;

  /**
   * Ignores server and manager, which the real EntityPlayer stores, linking the manager to itself.
   */
  public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
    super(world);
    this.profile = profile;
    uniqueID = profile.getId();
  }

  public GameProfile getProfile() { return profile; }
  public String getName() { return profile.getName(); }

  public CraftPlayer getBukkitEntity() {
    if (bukkitEntity == null) bukkitEntity = new CraftPlayer(this);
    return (CraftPlayer) bukkitEntity;
  }

  public void h() {}
  protected void a(NBTTagCompound tag) {}
  protected void b(NBTTagCompound tag) {}
}
