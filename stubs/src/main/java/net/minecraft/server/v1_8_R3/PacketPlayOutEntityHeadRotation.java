// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityHeadRotation implements Packet<PacketListenerPlayOut> {
  private int a;
  private byte b;

  public PacketPlayOutEntityHeadRotation() {}

  public PacketPlayOutEntityHeadRotation(Entity entity, byte headYaw) {
    a = entity.getId();
    b = headYaw;
  }

  public void a(PacketListenerPlayOut listener) {}
  public String toString() { return Packet.describe(this); }
}
