// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInFlying implements Packet<PacketListenerPlayIn> {
  private double x, y, z;
  private float yaw, pitch;
  private boolean f;
  private boolean hasPos, hasLook;

  public PacketPlayInFlying() {}

  PacketPlayInFlying(double x, double y, double z, float yaw, float pitch, boolean onGround, boolean hasPos, boolean hasLook) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.yaw = yaw;
    this.pitch = pitch;
    this.f = onGround;
    this.hasPos = hasPos;
    this.hasLook = hasLook;
  }

  public void a(PacketListenerPlayIn listener) { listener.a(this); }
  public double a() { return x; }
  public double b() { return y; }
  public double c() { return z; }
  public float d() { return yaw; }
  public float e() { return pitch; }
  public boolean f() { return f; }
  public boolean g() { return hasPos; }
  public boolean h() { return hasLook; }
  /**
   * Lists every field by reflection, while the server's own packets keep Object's default
   * toString.
   */
  public String toString() { return Packet.describe(this); }

  public static class PacketPlayInPosition extends PacketPlayInFlying {
    public PacketPlayInPosition() { this(0, 0, 0, false); }

    public PacketPlayInPosition(double x, double y, double z, boolean onGround) {
      super(x, y, z, 0, 0, onGround, true, false);
    }
  }

  public static class PacketPlayInLook extends PacketPlayInFlying {
    public PacketPlayInLook() { this(0, 0, false); }
    public PacketPlayInLook(float yaw, float pitch, boolean onGround) { super(0, 0, 0, yaw, pitch, onGround, false, true); }
  }

  public static class PacketPlayInPositionLook extends PacketPlayInFlying {
    public PacketPlayInPositionLook() { this(0, 0, 0, 0, 0, false); }

    public PacketPlayInPositionLook(double x, double y, double z, float yaw, float pitch, boolean onGround) {
      super(x, y, z, yaw, pitch, onGround, true, true);
    }
  }
}
