// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInEntityAction implements Packet<PacketListenerPlayIn> {
  private int a;
  private int animation;

  public PacketPlayInEntityAction() {}

  public PacketPlayInEntityAction(int entityId, int action) {
    a = entityId;
    animation = action;
  }

  public void a(PacketListenerPlayIn listener) { listener.a(this); }
  public String toString() { return Packet.describe(this); }
}
