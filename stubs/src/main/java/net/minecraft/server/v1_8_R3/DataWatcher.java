// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.util.Map;
import java.util.TreeMap;

public class DataWatcher {
  private Entity a;
  private Map<Integer, WatchableObject> d = new TreeMap<>();

  public DataWatcher(Entity owner) { a = owner; }
  /**
   * A repeated index overwrites here, while the server's DataWatcher throws on duplicates.
   */
  public void a(int index, Object value) { d.put(index, new WatchableObject(index, value)); }
  public String toString() { return "DataWatcher{owner=" + (a == null ? null : a.getId()) + ", " + d.values() + "}"; }

  public static class WatchableObject {
    private final int a;
    private Object b;

    public WatchableObject(int index, Object value) {
      a = index;
      b = value;
    }

    public String toString() { return a + "=" + b; }
  }
}
