// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftEntity implements Player {
  public CraftPlayer(EntityPlayer entity) { super(entity); }
  public EntityPlayer getHandle() { return (EntityPlayer) entity; }
  public String getName() { return getHandle().getName(); }
  /**
   * Prints to standard output instead of sending a chat message to the player's client.
   */
  public void sendMessage(String message) { System.out.println("[to " + getName() + "] " + message); }

  public Player getPlayer() { return this; }

  public PlayerInventory getInventory() {
    net.minecraft.server.v1_8_R3.PlayerInventory inventory = getHandle().inventory;
    return new PlayerInventory() {
      public ItemStack[] getContents() { return toBukkit(inventory.items); }
      // Items past 36 are silently dropped here, where CraftBukkit rejects an oversized array.
      public void setContents(ItemStack[] items) { inventory.items = toNMS(items, 36); }
      public ItemStack[] getArmorContents() { return toBukkit(inventory.armor); }
      public void setArmorContents(ItemStack[] items) { inventory.armor = toNMS(items, 4); }
    };
  }

  private static ItemStack[] toBukkit(net.minecraft.server.v1_8_R3.ItemStack[] items) {
    ItemStack[] copy = new ItemStack[items.length];
    for (int i = 0; i < items.length; i++) copy[i] = CraftItemStack.asBukkitCopy(items[i]);
    return copy;
  }

  private static net.minecraft.server.v1_8_R3.ItemStack[] toNMS(ItemStack[] items, int size) {
    net.minecraft.server.v1_8_R3.ItemStack[] copy = new net.minecraft.server.v1_8_R3.ItemStack[size];
    for (int i = 0; i < Math.min(size, items.length); i++) copy[i] = CraftItemStack.asNMSCopy(items[i]);
    return copy;
  }
}
