// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityDestroy implements Packet<PacketListenerPlayOut> {
  private int[] a;

  public PacketPlayOutEntityDestroy() {}
  public PacketPlayOutEntityDestroy(int... ids) { a = ids; }
  public void a(PacketListenerPlayOut listener) {}
  public String toString() { return Packet.describe(this); }
}
