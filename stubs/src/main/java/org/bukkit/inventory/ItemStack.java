// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.inventory;

public class ItemStack {
  private final String type;
  private final int amount;

  public ItemStack(String type, int amount) {
    this.type = type;
    this.amount = amount;
  }

  public String getType() { return type; }
  public int getAmount() { return amount; }
  public String toString() { return "ItemStack{" + type + " x " + amount + "}"; }
}
