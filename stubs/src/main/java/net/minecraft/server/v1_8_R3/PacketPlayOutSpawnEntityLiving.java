// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.util.List;
import java.util.UUID;

public class PacketPlayOutSpawnEntityLiving implements Packet<PacketListenerPlayOut> {
  private int a;
  private UUID b;
  private int c;
  private int d, e, f;
  private int n, g, h;
  private byte i, j, k;
  private DataWatcher l;
  private List<DataWatcher.WatchableObject> m;

  public PacketPlayOutSpawnEntityLiving() {}
  /**
   * Empty here, unlike the real packet, which calls the listener.
   */
  public void a(PacketListenerPlayOut listener) {}
  public String toString() { return Packet.describe(this); }
}
