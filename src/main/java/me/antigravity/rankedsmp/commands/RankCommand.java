/*
 * Handles the /rankedsmp command and its tab completion. onCommand dispatches on the first
 * argument (help, start, manage, rank, give). Every subcommand except help is gated behind
 * rankedsmp.admin through checkPerm. The work is passed to the rank manager, the management GUI,
 * or the hammer and spear listeners' item getters. Every path returns true, so Bukkit never prints
 * the plugin.yml usage text and errors are reported as messages instead. An unknown first argument
 * falls back to the help list.
 */
package me.antigravity.rankedsmp.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import me.antigravity.rankedsmp.RankedSMP;
import me.antigravity.rankedsmp.gui.RankManagementGUI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Team;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RankCommand implements CommandExecutor, TabCompleter {

    private final RankedSMP plugin;
    /**
     * One GUI per command instance, and its constructor registers it as a listener, so its
     * per-admin selection state lasts as long as the plugin.
     */
    private final RankManagementGUI gui;

    public RankCommand(RankedSMP plugin) {
        this.plugin = plugin;
        this.gui = new RankManagementGUI(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No arguments, or help, shows the list without any permission check.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sendHelp(sender);
            return true;
        }

        if (args[0].equalsIgnoreCase("start")) {
            if (!checkPerm(sender, "rankedsmp.admin"))
                return true;

            plugin.getRankManager().startGame();
            sender.sendMessage("§aRanked game started! Ranks have been assigned.");
            return true;
        }

        if (args[0].equalsIgnoreCase("manage")) {
            // The console cannot open an inventory, so it is rejected before the permission check.
            if (!(sender instanceof Player player)) {
                sender.sendMessage("§cOnly players can open the GUI.");
                return true;
            }
            if (!checkPerm(sender, "rankedsmp.admin"))
                return true;

            gui.open(player);
            return true;
        }

        if (args[0].equalsIgnoreCase("rank")) {
            if (!checkPerm(sender, "rankedsmp.admin"))
                return true;
            // Both set and remove need a player name in args[2], and set also needs args[3].
            if (args.length < 3) {
                sender.sendMessage("§cUsage: /rankedsmp rank <set|remove> <player> [rank]");
                return true;
            }

            if (args[1].equalsIgnoreCase("set")) {
                if (args.length < 4) {
                    sender.sendMessage("§cUsage: /rankedsmp rank set <player> <rank>");
                    return true;
                }
                // Bukkit.getPlayer only finds online players, so an offline target gets Player not
                // found.
                Player target = Bukkit.getPlayer(args[2]);
                if (target == null) {
                    sender.sendMessage("§cPlayer not found.");
                    return true;
                }
                try {
                    // No range check is made here. For example, rank set Steve 25 passes 25 to
                    // setRank, while abc throws and prints the 1-20 hint.
                    int rank = Integer.parseInt(args[3]);
                    plugin.getRankManager().setRank(target.getUniqueId(), rank);
                    sender.sendMessage("§aSet " + target.getName() + "'s rank to #" + rank);
                } catch (NumberFormatException e) {
                    sender.sendMessage("§cRank must be a number (1-20).");
                }
            } else if (args[1].equalsIgnoreCase("remove")) {
                Player target = Bukkit.getPlayer(args[2]);
                if (target == null) {
                    sender.sendMessage("§cPlayer not found.");
                    return true;
                }
                plugin.getRankManager().removeRank(target.getUniqueId());
                sender.sendMessage("§aRemoved rank from " + target.getName());
            }
            // A second argument other than set or remove does nothing and still returns true.
            return true;
        }

        if (args[0].equalsIgnoreCase("give")) {
            if (!checkPerm(sender, "rankedsmp.admin"))
                return true;
            if (args.length < 2) {
                sender.sendMessage("§cUsage: /rankedsmp give <mace|spear> [player]");
                return true;
            }

            // Spear is handled before the length check below because it takes no player argument:
            // the recipient is whoever holds rank 1.
            if (args[1].equalsIgnoreCase("spear")) {
                UUID rankOneId = null;
                // Takes the first entry whose value is 1, unboxing the Integer for the comparison.
                for (Map.Entry<UUID, Integer> entry : plugin.getRankManager().getPlayerRanks().entrySet()) {
                    if (entry.getValue() == 1) {
                        rankOneId = entry.getKey();
                        break;
                    }
                }

                if (rankOneId == null) {
                    sender.sendMessage("§cNo player currently has rank 1.");
                    return true;
                }

                // The rank-1 holder is found by UUID from stored ranks and may be offline, in
                // which case this returns null.
                Player target = Bukkit.getPlayer(rankOneId);
                if (target == null) {
                    sender.sendMessage("§cThe rank 1 player is not online.");
                    return true;
                }

                target.getInventory().addItem(plugin.getSpearListener().getSpear());

                // Announcement
                Component title = Component.text("RankedSMP").color(NamedTextColor.GOLD)
                        .decorate(TextDecoration.BOLD);
                Component subtitle = Component
                        .text(target.getName() + " has gotten the spear!")
                        .color(NamedTextColor.GOLD);

                // Each online player, the recipient included, gets the title plus a chat copy
                // joined by a gray dash.
                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.showTitle(Title.title(title, subtitle));
                    p.sendMessage(title.append(
                            Component.text(" - ").color(NamedTextColor.GRAY))
                            .append(subtitle));
                }

                // Glow effect
                target.addPotionEffect(
                        new PotionEffect(PotionEffectType.GLOWING, PotionEffect.INFINITE_DURATION, 0, false,
                                false, false));
                // The infinite glow has amplifier 0 with ambient, particles and icon off. A
                // glowing outline takes its colour from the player's scoreboard team, so rank_01,
                // if it exists on the target's scoreboard, is set to gold.
                Team team = target.getScoreboard().getTeam("rank_01");
                if (team != null) {
                    team.color(NamedTextColor.GOLD);
                }

                sender.sendMessage("§aGave Diamond Spear to Rank 1 (" + target.getName() + ") and announced it.");
                return true;
            }

            // Reached only for non-spear gives, and mace needs the player in args[2].
            if (args.length < 3) {
                sender.sendMessage("§cUsage: /rankedsmp give <mace> <player>");
                return true;
            }

            if (args[1].equalsIgnoreCase("mace")) {
                Player target = Bukkit.getPlayer(args[2]);
                if (target == null) {
                    sender.sendMessage("§cPlayer not found.");
                    return true;
                }
                target.getInventory().addItem(plugin.getHammerListener().getHammer());
                sender.sendMessage("§aGave Hierarchy Hammer to " + target.getName());
            }
            // With three or more arguments, a second argument other than mace gives nothing.
            return true;
        }

        sendHelp(sender);
        return true;
    }

    /**
     * Sends the denial message itself, so callers only return true when it fails.
     */
    private boolean checkPerm(CommandSender sender, String perm) {
        if (!sender.hasPermission(perm)) {
            sender.sendMessage("§cYou do not have permission to use this command.");
            return false;
        }
        return true;
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage("§6§lRankedSMP Help");
        sender.sendMessage("§e/rankedsmp help §7- Show this menu");
        // Admin subcommands are listed only to senders with the admin permission, while
        // /extrainventory is shown to everyone.
        if (sender.hasPermission("rankedsmp.admin")) {
            sender.sendMessage("§e/rankedsmp start §7- Start the game & assign ranks");
            sender.sendMessage("§e/rankedsmp manage §7- Open Rank Management GUI");
            sender.sendMessage("§e/rankedsmp rank set <player> <rank> §7- Set player rank");
            sender.sendMessage("§e/rankedsmp rank remove <player> §7- Remove player rank");
            sender.sendMessage("§e/rankedsmp give mace <player> §7- Give Hierarchy Hammer");
            sender.sendMessage("§e/rankedsmp give spear §7- Give Spear to Rank 1");
        }
        sender.sendMessage("§e/extrainventory §7- Open extra slots (Ranks 1-10)");
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias,
            @NotNull String[] args) {
        // Non-admins get no suggestions at all, not even help.
        if (!sender.hasPermission("rankedsmp.admin")) {
            return new ArrayList<>();
        }

        if (args.length == 1) {
            return filter(Arrays.asList("help", "start", "manage", "rank", "give"), args[0]);
        }
        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("rank"))
                return filter(Arrays.asList("set", "remove"), args[1]);
            if (args[0].equalsIgnoreCase("give"))
                return filter(Arrays.asList("mace", "spear"), args[1]);
        }
        // This also applies to give spear, even though that subcommand ignores a player argument.
        if (args.length == 3
                && (args[0].equalsIgnoreCase("rank") || args[0].equalsIgnoreCase("give"))) {
            return null; // Returns all online players if null
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("rank") && args[1].equalsIgnoreCase("set")) {
            // Offers 1 through 20 as strings. For example, typing 1 narrows them to 1 and 10-19.
            List<String> ranks = new ArrayList<>();
            for (int i = 1; i <= 20; i++)
                ranks.add(String.valueOf(i));
            return filter(ranks, args[3]);
        }

        return new ArrayList<>();
    }

    /**
     * Case-insensitive prefix match: ST keeps start, and an empty argument keeps every entry.
     */
    private List<String> filter(List<String> list, String arg) {
        return list.stream().filter(s -> s.toLowerCase().startsWith(arg.toLowerCase())).collect(Collectors.toList());
    }
}
