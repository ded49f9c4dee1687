// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3;

import com.mojang.authlib.GameProfile;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.embedded.EmbeddedChannel;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.server.v1_8_R3.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.event.Event;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;

// A server with one world, "world"; creating one makes it Bukkit's server.
public class CraftServer implements Server {
  private final MinecraftServer console = new MinecraftServer();
  private final WorldServer world = new WorldServer(console, "world");
  private final CraftScheduler scheduler = new CraftScheduler();
  private final SimpleCommandMap commandMap = new SimpleCommandMap();
  private final List<CraftPlayer> players = new ArrayList<>();
  private final List<JavaPlugin> plugins = new ArrayList<>();
  private final CommandSender consoleSender = new CommandSender() {
    public void sendMessage(String message) { System.out.println("[to console] " + message); }
    public String getName() { return "CONSOLE"; }
  };

  public CraftServer() { Bukkit.setServer(this); }
  public CraftScheduler getScheduler() { return scheduler; }
  public SimpleCommandMap getCommandMap() { return commandMap; }
  public List<World> getWorlds() { return Collections.singletonList(world.getWorld()); }
  public WorldServer getWorldServer() { return world; }
  public List<CraftPlayer> getOnlinePlayers() { return new ArrayList<>(players); }
  public CommandSender getConsoleSender() { return consoleSender; }
  public boolean dispatchCommand(CommandSender sender, String commandLine) { return commandMap.dispatch(sender, commandLine); }

  public CraftPlayer getPlayer(String name) {
    for (CraftPlayer player : players) if (player.getName().equals(name)) return player;
    return null;
  }

  /**
   * One tick here only runs the scheduler, while a real server tick also updates worlds, entities
   * and connections.
   */
  public void tick() { scheduler.tick(); }

  public void callEvent(Event event) {
    // Every registered listener is called even when its plug-in is disabled, while the real
    // plug-in manager skips those.
    for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
      try {
        listener.callEvent(event);
      } catch (Throwable e) {
        System.out.println("Could not pass " + event.getClass().getSimpleName() + ": " + e);
        e.printStackTrace(System.out);
      }
    }
  }

  // Loads and enables the plug-in in a jar, or a classes directory, holding plugin.yml.
  public JavaPlugin loadPlugin(File jarOrDirectory) throws Exception {
    URLClassLoader loader = new URLClassLoader(new URL[] {jarOrDirectory.toURI().toURL()}, CraftServer.class.getClassLoader());
    URL yml = loader.findResource("plugin.yml");
    if (yml == null) throw new IllegalArgumentException("No plugin.yml in " + jarOrDirectory);
    PluginDescriptionFile description;
    try (Scanner scanner = new Scanner(yml.openStream(), "UTF-8")) {
      description = PluginDescriptionFile.parse(scanner.useDelimiter("\\A").next());
    }
    JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
    plugin.init(description);
    plugins.add(plugin);
    plugin.setEnabled(true);
    System.out.println("Enabled " + description.getName() + " " + description.getVersion());
    return plugin;
  }

  public void disablePlugins() {
    for (JavaPlugin plugin : plugins) {
      if (!plugin.isEnabled()) continue;
      plugin.setEnabled(false);
      System.out.println("Disabled " + plugin.getName() + " " + plugin.getDescription().getVersion());
    }
  }

  // A client joins: its connection is an EmbeddedChannel whose pipeline holds "packet_handler".
  public CraftPlayer join(String name, double x, double y, double z) {
    UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    EntityPlayer player = new EntityPlayer(console, world, new GameProfile(id, name), new PlayerInteractManager(world));
    player.setLocation(x, y, z, 0, 0);
    NetworkManager networkManager = new NetworkManager(EnumProtocolDirection.SERVERBOUND);
    new EmbeddedChannel(new ChannelInitializer<Channel>() {
      protected void initChannel(Channel channel) { channel.pipeline().addLast("packet_handler", networkManager); }
    });
    // The new client gets no login, world or spawn packets and only the join event fires, while
    // the real server also fires login events and sends the world state.
    new PlayerConnection(console, networkManager, player);
    world.addEntity(player, SpawnReason.CUSTOM);
    players.add(player.getBukkitEntity());
    callEvent(new PlayerJoinEvent(player.getBukkitEntity(), name + " joined the game"));
    return player.getBukkitEntity();
  }

  public EntityZombie spawnZombie(double x, double y, double z) {
    EntityZombie zombie = new EntityZombie(world);
    zombie.setLocation(x, y, z, 0, 0);
    world.addEntity(zombie, SpawnReason.CUSTOM);
    return zombie;
  }
}
