// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInSteerVehicle implements Packet<PacketListenerPlayIn> {
  private float sideways, forward;
  private boolean jump, unmount;

  public PacketPlayInSteerVehicle() {}
  public void a(PacketListenerPlayIn listener) { listener.a(this); }
  public String toString() { return Packet.describe(this); }
}
