// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

/**
 * Copies type and amount only, while CraftBukkit also copies metadata.
 */
public final class CraftItemStack {
  private CraftItemStack() {}

  public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack item) {
    return item == null ? null : new net.minecraft.server.v1_8_R3.ItemStack(item.getType(), item.getAmount());
  }

  public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack item) {
    return item == null ? null : new ItemStack(item.getItem(), item.getCount());
  }
}
