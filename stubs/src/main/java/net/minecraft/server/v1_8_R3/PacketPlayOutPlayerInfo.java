// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;

public class PacketPlayOutPlayerInfo implements Packet<PacketListenerPlayOut> {
  private EnumPlayerInfoAction a;
  private List<PlayerInfoData> b = new ArrayList<>();

  public PacketPlayOutPlayerInfo() {}
  /**
   * Empty here, while the real packet passes itself to the listener.
   */
  public void a(PacketListenerPlayOut listener) {}
  /**
   * Prints the fields, while the real packet keeps Object's toString.
   */
  public String toString() { return Packet.describe(this); }

  public enum EnumPlayerInfoAction {
    ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LATENCY, UPDATE_DISPLAY_NAME, REMOVE_PLAYER
  }

  public class PlayerInfoData {
    private final GameProfile profile;
    private final int ping;
    private final WorldSettings.EnumGamemode gamemode;
    private final IChatBaseComponent displayName;

    public PlayerInfoData(GameProfile profile, int ping, WorldSettings.EnumGamemode gamemode, IChatBaseComponent displayName) {
      this.profile = profile;
      this.ping = ping;
      this.gamemode = gamemode;
      this.displayName = displayName;
    }

      public String toString() { return "PlayerInfoData{" + profile.getName() + " " + profile.getId() + "}"; }
  }
}
