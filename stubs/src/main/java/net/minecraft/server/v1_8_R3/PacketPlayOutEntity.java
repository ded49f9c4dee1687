// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntity implements Packet<PacketListenerPlayOut> {
  private int a;
  private byte b, c, d;
  private byte e, f;
  private boolean g, h;
  private boolean onGround;

  public PacketPlayOutEntity() {}

  PacketPlayOutEntity(int id, byte dx, byte dy, byte dz, byte yaw, byte pitch, boolean onGround, boolean hasPos, boolean hasLook) {
    a = id;
    b = dx;
    c = dy;
    d = dz;
    e = yaw;
    f = pitch;
    this.onGround = onGround;
    g = hasPos;
    h = hasLook;
  }

  /**
   * Does nothing here, while the real packet hands itself to the client listener's matching
   * handler.
   */
  public void a(PacketListenerPlayOut listener) {}
  /**
   * Prints the fields through reflection, while the real packet keeps Object's toString.
   */
  public String toString() { return Packet.describe(this); }

  public static class PacketPlayOutRelEntityMove extends PacketPlayOutEntity {
    public PacketPlayOutRelEntityMove() {}

    public PacketPlayOutRelEntityMove(int id, byte dx, byte dy, byte dz, boolean onGround) {
      super(id, dx, dy, dz, (byte) 0, (byte) 0, onGround, true, false);
    }
  }

  public static class PacketPlayOutEntityLook extends PacketPlayOutEntity {
    public PacketPlayOutEntityLook() {}

    public PacketPlayOutEntityLook(int id, byte yaw, byte pitch, boolean onGround) {
      super(id, (byte) 0, (byte) 0, (byte) 0, yaw, pitch, onGround, false, true);
    }
  }

  public static class PacketPlayOutRelEntityMoveLook extends PacketPlayOutEntity {
    public PacketPlayOutRelEntityMoveLook() {}

    public PacketPlayOutRelEntityMoveLook(int id, byte dx, byte dy, byte dz, byte yaw, byte pitch, boolean onGround) {
      super(id, dx, dy, dz, yaw, pitch, onGround, true, true);
    }
  }
}
