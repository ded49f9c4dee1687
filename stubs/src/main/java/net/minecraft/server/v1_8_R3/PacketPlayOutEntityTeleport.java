// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityTeleport implements Packet<PacketListenerPlayOut> {
  private int a;
  private int b, c, d;
  private byte e, f;
  private boolean g;

  public PacketPlayOutEntityTeleport() {}

  public PacketPlayOutEntityTeleport(Entity entity) {
    a = entity.getId();
    b = MathHelper.floor(entity.locX * 32);
    c = MathHelper.floor(entity.locY * 32);
    d = MathHelper.floor(entity.locZ * 32);
    e = MathHelper.angle(entity.yaw);
    f = MathHelper.angle(entity.pitch);
    g = entity.onGround;
  }

  /**
   * Empty here, while the real packet passes itself to the listener.
   */
  public void a(PacketListenerPlayOut listener) {}
  public String toString() { return Packet.describe(this); }
}
