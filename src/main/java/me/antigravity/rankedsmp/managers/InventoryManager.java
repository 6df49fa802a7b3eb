/*
 * Gives each ranked player extra chest storage, kept per UUID in a 54-slot cache inventory that is
 * loaded on first use from a YAML file in the "inventories" folder. Opening copies the cached
 * items into a fresh chest window sized from the player's rank. Closing any view with the shared
 * title copies the window back into the cache and writes that player's file. store reads the cache
 * entry that openExtraInventory creates, so a window must be opened through that method first.
 * saveAll copies still-open windows into the cache, then writes every cached player.
 */
package me.antigravity.rankedsmp.managers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.antigravity.rankedsmp.RankedSMP;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryManager implements Listener {

    private final RankedSMP plugin;
    private final Map<UUID, Inventory> inventories = new HashMap<>();
    private final File invFolder;

    private static final Component TITLE = Component.text("Extra Inventory");

    public InventoryManager(RankedSMP plugin) {
        this.plugin = plugin;
        this.invFolder = new File(plugin.getDataFolder(), "inventories");
        if (!invFolder.exists())
            invFolder.mkdirs();
    }

    public void openExtraInventory(Player player) {
        int rank = plugin.getRankManager().getRank(player.getUniqueId());
        int slots = plugin.getRankManager().getExtraSlots(rank);
        // Zero comes back for unranked players and for ranks above 10.
        if (slots <= 0) {
            player.sendMessage("§cYou do not have any extra inventory slots!");
            return;
        }

        // Chests must be multiples of 9
        int actualSlots = Math.min(54, ((slots + 8) / 9) * 9);

        // The cache is loaded only once per UUID and is always 54 slots, so items beyond a smaller
        // window stay stored when the rank changes.
        Inventory inv = inventories.computeIfAbsent(player.getUniqueId(), k -> loadInventory(player.getUniqueId(),
                actualSlots));

        // actualSlots rounds up to whole rows and caps at 54: for example, 50 slots gives 54, 35
        // gives 36 and 15 gives 18.
        Inventory currentOpen = Bukkit.createInventory(player, actualSlots, TITLE);

        // Copy the stored items into a fresh view instead of opening the stored inventory itself
        for (int i = 0; i < Math.min(inv.getSize(), actualSlots); i++) {
            currentOpen.setItem(i, inv.getItem(i));
        }

        player.openInventory(currentOpen);
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Windows are recognised only by the shared title component.
        if (event.getView().title().equals(TITLE)) {
            Player player = (Player) event.getPlayer();
            saveInventory(player.getUniqueId(), store(player.getUniqueId(), event.getInventory()));
        }
    }

    // Copies a window's items into the stored inventory, which may hold more slots than the window
    private Inventory store(UUID uuid, Inventory window) {
        // Slots at or past window.getSize() are not touched, so items kept there stay in the
        // cache.
        Inventory stored = inventories.get(uuid);
        for (int i = 0; i < window.getSize(); i++)
            stored.setItem(i, window.getItem(i));
        return stored;
    }

    private Inventory loadInventory(UUID uuid, int size) {
        File file = new File(invFolder, uuid.toString() + ".yml");
        // Max size for cache
        Inventory inv = Bukkit.createInventory(null, 54, Component.text("Extra Inventory Cache"));

        // With no file, the player starts with an empty cache.
        if (!file.exists())
            return inv;

        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        List<?> list = config.getList("items");
        if (list != null) {
            // List positions map straight to slots, because saveInventory writes the whole
            // contents array with nulls for empty slots.
            for (int i = 0; i < list.size(); i++) {
                inv.setItem(i, (ItemStack) list.get(i));
            }
        }
        return inv;
    }

    private void saveInventory(UUID uuid, Inventory inv) {
        File file = new File(invFolder, uuid.toString() + ".yml");
        FileConfiguration config = new YamlConfiguration();
        config.set("items", inv.getContents());
        try {
            config.save(file);
        } catch (IOException e) {
            // On a failed write the error is only printed, and the items stay in the in-memory
            // cache.
            e.printStackTrace();
        }
    }

    public void saveAll() {
        // Windows still open are closed only after the plugin is disabled
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Copying open windows first makes the files include edits not yet closed.
            if (player.getOpenInventory().title().equals(TITLE))
                store(player.getUniqueId(), player.getOpenInventory().getTopInventory());
        }
        for (Map.Entry<UUID, Inventory> entry : inventories.entrySet()) {
            saveInventory(entry.getKey(), entry.getValue());
        }
    }
}
