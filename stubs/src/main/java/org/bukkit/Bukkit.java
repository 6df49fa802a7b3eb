// Stand-in for the Paper server API: the static entry to the one running stand-in Server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(server.online);
    }

    public static Player getPlayer(String name) {
        return server.online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public static Player getPlayer(UUID uuid) {
        return server.online.stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        OfflinePlayer known = server.known.get(uuid);
        return known != null ? known : new OfflinePlayer() {
            public String getName() {
                return null;
            }

            public UUID getUniqueId() {
                return uuid;
            }
        };
    }

    /**
     * The owner is not kept, so the inventory has no holder, unlike Bukkit, which records the
     * given holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, Component title) {
        return new Inventory(size, title);
    }

    /**
     * Color and style are ignored here, unlike Bukkit, whose bar keeps both.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return new BossBar(title);
    }

    public static void broadcast(Component message) {
        server.online.forEach(p -> p.sendMessage(message));
    }
}
