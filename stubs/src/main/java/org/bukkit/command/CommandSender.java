// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.command;

public interface CommandSender {
  void sendMessage(String message);
  String getName();
}
