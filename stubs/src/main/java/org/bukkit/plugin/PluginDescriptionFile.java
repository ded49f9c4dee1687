// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public final class PluginDescriptionFile {
  private final String name, version, main;

  public PluginDescriptionFile(String name, String version, String mainClass) {
    this.name = name;
    this.version = version;
    this.main = mainClass;
  }

  /**
   * Reads only unindented key: value lines, while Bukkit parses full YAML and throws
   * InvalidDescriptionException on missing fields.
   */
  public static PluginDescriptionFile parse(String yaml) {
    Map<String, String> values = new HashMap<>();
    for (String line : yaml.split("\r?\n")) {
      int colon = line.indexOf(':');
      if (colon < 0 || line.startsWith(" ") || line.startsWith("#")) continue;
      values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim().replaceAll("^['\"]|['\"]$", ""));
    }
    for (String key : new String[] {"name", "version", "main"}) {
      if (values.get(key) == null || values.get(key).isEmpty()) throw new IllegalArgumentException("plugin.yml has no " + key);
    }
    return new PluginDescriptionFile(values.get("name"), values.get("version"), values.get("main"));
  }

  public String getName() { return name; }
  public String getVersion() { return version; }
  public String getMain() { return main; }
}
