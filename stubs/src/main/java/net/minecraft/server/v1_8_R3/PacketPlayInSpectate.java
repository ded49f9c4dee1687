// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.util.UUID;

public class PacketPlayInSpectate implements Packet<PacketListenerPlayIn> {
  private UUID a;

  public PacketPlayInSpectate() {}
  public void a(PacketListenerPlayIn listener) { listener.a(this); }
  public String toString() { return Packet.describe(this); }
}
