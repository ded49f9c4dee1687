// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

/**
 * Only these eleven handlers are declared here, while the real interface also has handlers for
 * chat, keep-alive and other packets.
 */
public interface PacketListenerPlayIn extends PacketListener {
  void a(PacketPlayInAbilities packet);
  void a(PacketPlayInArmAnimation packet);
  void a(PacketPlayInBlockDig packet);
  void a(PacketPlayInBlockPlace packet);
  void a(PacketPlayInEntityAction packet);
  void a(PacketPlayInFlying packet);
  void a(PacketPlayInHeldItemSlot packet);
  void a(PacketPlayInSetCreativeSlot packet);
  void a(PacketPlayInSettings packet);
  void a(PacketPlayInSpectate packet);
  void a(PacketPlayInSteerVehicle packet);
}
