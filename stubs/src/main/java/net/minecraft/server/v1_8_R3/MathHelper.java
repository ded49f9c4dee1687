// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

public class MathHelper {
  public static int floor(double value) {
    int i = (int) value;
    return value < i ? i - 1 : i;
  }

  // Degrees as 256ths of a turn, as packets carry angles.
  public static byte angle(float degrees) { return (byte) (int) (degrees * 256f / 360f); }
}
