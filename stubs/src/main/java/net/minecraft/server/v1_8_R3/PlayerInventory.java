// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
  public ItemStack[] items = new ItemStack[36];
  public ItemStack[] armor = new ItemStack[4];
  public int itemInHandIndex;

  /**
   * Only fills the first empty slot, while the real method first merges the item into matching
   * stacks.
   */
  public boolean pickup(ItemStack item) {
    for (int i = 0; i < items.length; i++) {
      if (items[i] != null) continue;
      items[i] = item;
      return true;
    }
    return false;
  }

  private static List<String> slots(ItemStack[] items) {
    List<String> slots = new ArrayList<>();
    for (int i = 0; i < items.length; i++) if (items[i] != null) slots.add(i + ": " + items[i]);
    return slots;
  }

  public String toString() { return "items " + slots(items) + " armor " + slots(armor); }
}
