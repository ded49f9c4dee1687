// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInArmAnimation implements Packet<PacketListenerPlayIn> {
  private long timestamp;

  public PacketPlayInArmAnimation() {}
  public PacketPlayInArmAnimation(long timestamp) { this.timestamp = timestamp; }
  public void a(PacketListenerPlayIn listener) { listener.a(this); }
  public String toString() { return Packet.describe(this); }
}
