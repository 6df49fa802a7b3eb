/*
 * Handles the command that opens the extra inventory. A player sender gets it opened through the
 * plugin's inventory manager, and any other sender gets an error message instead. Both paths
 * return true, so Bukkit sends no usage text.
 */
package me.antigravity.rankedsmp.commands;

import me.antigravity.rankedsmp.RankedSMP;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InventoryCommand implements CommandExecutor {

    private final RankedSMP plugin;

    public InventoryCommand(RankedSMP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can open the extra inventory.");
            return true;
        }

        plugin.getInventoryManager().openExtraInventory(player);
        return true;
    }
}
