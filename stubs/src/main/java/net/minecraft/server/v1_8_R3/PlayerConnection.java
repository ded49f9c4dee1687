// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.util.Locale;

public class PlayerConnection implements PacketListenerPlayIn {
  public final NetworkManager networkManager;
  public EntityPlayer player;

  public PlayerConnection(MinecraftServer server, NetworkManager networkManager, EntityPlayer player) {
    this.networkManager = networkManager;
    this.player = player;
    player.playerConnection = this;
    networkManager.a(this);
  }

  public void sendPacket(Packet packet) { networkManager.handle(packet); }

  private void handled(Packet<?> packet) {
    System.out.println(String.format(Locale.ROOT, "%s handled %s at %.2f, %.2f, %.2f",
        player.getName(), packet.getClass().getSimpleName(), player.locX, player.locY, player.locZ));
  }

  /**
   * Copies position and look as sent, without the movement checks, events and corrections of the
   * real handler.
   */
  public void a(PacketPlayInFlying packet) {
    if (packet.g()) {
      player.locX = packet.a();
      player.locY = packet.b();
      player.locZ = packet.c();
    }
    if (packet.h()) {
      player.yaw = packet.d();
      player.pitch = packet.e();
    }
    player.onGround = packet.f();
    handled(packet);
  }

  public void a(PacketPlayInHeldItemSlot packet) {
    if (packet.a() >= 0 && packet.a() < 9) player.inventory.itemInHandIndex = packet.a();
    handled(packet);
  }

  /**
   * These handlers only log the packet, while the real ones act on it.
   */
  public void a(PacketPlayInSetCreativeSlot packet) { handled(packet); }
  public void a(PacketPlayInAbilities packet) { handled(packet); }
  public void a(PacketPlayInArmAnimation packet) { handled(packet); }
  public void a(PacketPlayInBlockDig packet) { handled(packet); }
  public void a(PacketPlayInBlockPlace packet) { handled(packet); }
  public void a(PacketPlayInEntityAction packet) { handled(packet); }
  public void a(PacketPlayInSettings packet) { handled(packet); }
  public void a(PacketPlayInSpectate packet) { handled(packet); }
  public void a(PacketPlayInSteerVehicle packet) { handled(packet); }
}
