// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.inventory;

public interface PlayerInventory {
  ItemStack[] getContents();
  void setContents(ItemStack[] items);
  ItemStack[] getArmorContents();
  void setArmorContents(ItemStack[] items);
}
