// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.craftbukkit;

import io.netty.channel.embedded.EmbeddedChannel;
import java.io.*;
import java.util.*;
import net.minecraft.server.v1_8_R3.*;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying.*;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

// Plays a script from standard input (see stubs/example.txt) on a stand-in server running one plug-in.
public final class Main {
  private static final CraftServer server = new CraftServer();
  private static final Map<String, Entity> mobs = new HashMap<>();

  /**
   * Unlike the real entry point, which parses server options, this takes only a plug-in path and
   * runs scripted steps.
   */
  public static void main(String[] args) throws Exception {
    if (args.length != 1) throw new IllegalArgumentException("usage: java -jar stubs-1.0-server.jar PLUGIN.jar < SCRIPT");
    server.loadPlugin(new File(args[0]));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line; (line = in.readLine()) != null; ) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      System.out.println("> " + line);
      if (line.equals("stop")) break;
      try {
        step(line.split("\\s+", 3), line.split("\\s+"));
      } catch (Throwable e) {
        System.out.println("error: " + e);
        e.printStackTrace(System.out);
      }
      drain();
    }
    server.disablePlugins();
    drain();
    System.exit(0);
  }

  private static void step(String[] command, String[] w) throws InterruptedException {
    WorldServer world = server.getWorldServer();
    switch (w[0]) {
      case "join": server.join(w[1], d(w[2]), d(w[3]), d(w[4])); break;
      case "mob": mobs.put(w[1], server.spawnZombie(d(w[2]), d(w[3]), d(w[4]))); break;
      case "command": server.dispatchCommand(w[1].equals("console") ? server.getConsoleSender() : player(w[1]), command[2]); break;
      case "send": channel(player(w[1])).writeInbound(packet(player(w[1]), w)); break;
      case "move": world.moveEntity(mob(w[1]), d(w[2]), d(w[3]), d(w[4])); break;
      case "turn": world.turnEntity(mob(w[1]), (float) d(w[2]), (float) d(w[3])); break;
      case "teleport": world.teleportEntity(mob(w[1]), d(w[2]), d(w[3]), d(w[4])); break;
      case "give": player(w[1]).getHandle().inventory.pickup(new ItemStack(w[2], Integer.parseInt(w[3]))); break;
      case "wait":
        long next = System.nanoTime();
        for (int i = 0; i < Integer.parseInt(w[1]); i++) {
          next += 50_000_000L;
          Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000));
          server.tick();
          drain();
        }
        break;
      default: throw new IllegalArgumentException("unknown step " + w[0]);
    }
  }

  private static Packet<?> packet(CraftPlayer player, String[] w) {
    switch (w[2]) {
      case "position": return new PacketPlayInPosition(d(w[3]), d(w[4]), d(w[5]), true);
      case "look": return new PacketPlayInLook((float) d(w[3]), (float) d(w[4]), true);
      case "positionlook": return new PacketPlayInPositionLook(d(w[3]), d(w[4]), d(w[5]), (float) d(w[6]), (float) d(w[7]), true);
      case "swing": return new PacketPlayInArmAnimation(System.currentTimeMillis());
      case "slot": return new PacketPlayInHeldItemSlot(Integer.parseInt(w[3]));
      case "action": return new PacketPlayInEntityAction(player.getEntityId(), Integer.parseInt(w[3]));
      default: throw new IllegalArgumentException("unknown packet " + w[2]);
    }
  }

  private static void drain() {
    for (CraftPlayer player : server.getOnlinePlayers()) {
      for (Object packet; (packet = channel(player).readOutbound()) != null; ) System.out.println("[" + player.getName() + "] received " + packet);
    }
  }

  private static EmbeddedChannel channel(CraftPlayer player) {
    return (EmbeddedChannel) player.getHandle().playerConnection.networkManager.channel;
  }

  private static CraftPlayer player(String name) { return Objects.requireNonNull(server.getPlayer(name), "no player " + name); }
  private static Entity mob(String name) { return Objects.requireNonNull(mobs.get(name), "no mob " + name); }
  private static double d(String s) { return Double.parseDouble(s); }
}
