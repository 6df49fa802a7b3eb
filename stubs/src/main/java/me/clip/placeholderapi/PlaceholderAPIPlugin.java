// Stand-in for PlaceholderAPI: its plug-in, which keeps the registered expansions.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {

    public final Map<String, PlaceholderExpansion> expansions = new HashMap<>();
}
