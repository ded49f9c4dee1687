// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.entity;

public enum EntityType {
  PLAYER(true), ZOMBIE(true), UNKNOWN(false);

  private final boolean alive;

  EntityType(boolean alive) { this.alive = alive; }
  public boolean isAlive() { return alive; }
}
