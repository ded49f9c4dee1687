// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.command;

import java.util.*;

public class SimpleCommandMap {
  private final Map<String, Command> knownCommands = new HashMap<>();

  public boolean register(String fallbackPrefix, Command command) {
    String name = command.getName().toLowerCase(Locale.ROOT);
    knownCommands.put(fallbackPrefix.toLowerCase(Locale.ROOT) + ":" + name, command);
    return knownCommands.putIfAbsent(name, command) == null;
  }

  public boolean dispatch(CommandSender sender, String commandLine) {
    String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
    String label = words[0].toLowerCase(Locale.ROOT);
    Command command = knownCommands.get(label);
    // The map itself reports unknown commands here, while the real map returns false and leaves
    // the message to the server.
    if (command == null) {
      sender.sendMessage("Unknown command: /" + label);
      return false;
    }
    if (!command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length))) {
      for (String line : command.getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
    }
    return true;
  }
}
