// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

public class ItemStack {
  private final String item;
  private final int count;

  public ItemStack(String item, int count) {
    this.item = item;
    this.count = count;
  }

  public String getItem() { return item; }
  public int getCount() { return count; }
  public String toString() { return item + " x " + count; }
}
