// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.command;

public abstract class Command {
  private final String name;

  protected Command(String name) { this.name = name; }

  public abstract boolean execute(CommandSender sender, String label, String[] args);

  public String getName() { return name; }
  public String getUsage() { return "/<command>"; }
}
