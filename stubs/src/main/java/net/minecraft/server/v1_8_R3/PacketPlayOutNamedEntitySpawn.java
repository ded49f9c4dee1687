// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.util.UUID;

public class PacketPlayOutNamedEntitySpawn implements Packet<PacketListenerPlayOut> {
  private int a;
  private UUID b;
  private int c, d, e;
  private byte f, g;
  private DataWatcher i;

  public PacketPlayOutNamedEntitySpawn() {}
  public void a(PacketListenerPlayOut listener) {}
  public String toString() { return Packet.describe(this); }
}
