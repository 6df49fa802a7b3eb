/*
 * Shows ranks 1-20 as a chest inventory of player heads and empty panes, and lets an admin move a
 * ranked player with two clicks. open builds the view from the rank manager's map. The click
 * handler recognises the view by its title, records a selection in pendingMove on the first click,
 * and calls setRank on the second before reopening the view. Selection state is kept per admin
 * UUID and is discarded whenever the view is opened.
 */
package me.antigravity.rankedsmp.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.antigravity.rankedsmp.RankedSMP;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class RankManagementGUI implements Listener {

    private final RankedSMP plugin;
    private static final Component TITLE = Component.text("Rank Management");
    /**
     * Holds at most one selected player per admin between the first and second click.
     */
    private final Map<UUID, UUID> pendingMove = new HashMap<>(); // Admin UUID -> Player being moved

    public RankManagementGUI(RankedSMP plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void open(Player admin) {
        // Reopening clears any half-finished move, so an old selection cannot apply to a fresh
        // view.
        pendingMove.remove(admin.getUniqueId());
        // 27 slots make three rows. Only slots 0-19 are filled, with rank i in slot i-1, so rank
        // 20 sits in slot 19.
        Inventory inv = Bukkit.createInventory(null, 27, TITLE);

        Map<Integer, UUID> rankMap = new HashMap<>();
        // Inverts the UUID-to-rank map into rank-to-UUID so each slot can look up its holder.
        for (Map.Entry<UUID, Integer> entry : plugin.getRankManager().getPlayerRanks().entrySet()) {
            rankMap.put(entry.getValue(), entry.getKey());
        }

        for (int i = 1; i <= 20; i++) {
            UUID uuid = rankMap.get(i);
            if (uuid != null) {
                inv.setItem(i - 1, getPlayerHead(uuid, i));
            } else {
                inv.setItem(i - 1, getEmptySlot(i));
            }
        }

        admin.openInventory(inv);
    }

    private ItemStack getPlayerHead(UUID uuid, int rank) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        if (meta != null) {
            // getName can be null for a player the server has never seen, in which case Unknown is
            // shown.
            String name = Bukkit.getOfflinePlayer(uuid).getName();
            meta.displayName(LegacyComponentSerializer.legacySection()
                    .deserialize("§6Rank #" + rank + ": §e" + (name != null ? name : "Unknown")));
            meta.setOwningPlayer(Bukkit.getOfflinePlayer(uuid));
            item.setItemMeta(meta);
        }
        return item;
    }

    private ItemStack getEmptySlot(int rank) {
        ItemStack item = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        item.editMeta(
                meta -> meta.displayName(LegacyComponentSerializer.legacySection().deserialize("§7Rank #" + rank + " (Empty)")));
        return item;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Views are matched by comparing title components, so any inventory with an equal title is
        // handled here.
        if (!event.getView().title().equals(TITLE))
            return;
        // Cancelling before the slot check stops items being moved anywhere in the view, the
        // admin's own inventory included.
        event.setCancelled(true);

        if (!(event.getWhoClicked() instanceof Player admin))
            return;
        // Raw slot so clicks in the admin's own inventory are ignored
        int slot = event.getRawSlot();
        // Slots 20-26 are empty filler and never map to a rank.
        if (slot < 0 || slot >= 20)
            return;

        int rank = slot + 1;
        ItemStack clicked = event.getCurrentItem();

        // On the second click the selected player is moved to the clicked rank, whether that slot
        // shows a head or an empty pane.
        if (pendingMove.containsKey(admin.getUniqueId())) {
            UUID targetUuid = pendingMove.remove(admin.getUniqueId());
            plugin.getRankManager().setRank(targetUuid, rank);
            admin.sendMessage("§aMoved player to rank #" + rank);
            open(admin); // Refresh
        } else {
            // The first click acts only on heads, so clicking an empty pane with nothing selected
            // does nothing.
            if (clicked != null && clicked.getType() == Material.PLAYER_HEAD) {
                // Select the player holding the clicked rank for a move
                UUID targetUuid = null;
                // The holder is looked up again from the rank map, not from the head's owner.
                for (Map.Entry<UUID, Integer> entry : plugin.getRankManager().getPlayerRanks().entrySet()) {
                    if (entry.getValue() == rank) {
                        targetUuid = entry.getKey();
                        break;
                    }
                }
                if (targetUuid != null) {
                    pendingMove.put(admin.getUniqueId(), targetUuid);
                    // Echoes the head's display name, giving for example Selected Rank #3: Steve.
                    admin.sendMessage(LegacyComponentSerializer.legacySection()
                            .deserialize("§eSelected ").append(clicked.getItemMeta().displayName())
                            .append(Component.text(". Click a slot to move them.")));
                }
            }
        }
    }
}
