/*
 * Serves PlaceholderAPI requests under the rankedsmp prefix. It looks up the player's rank in the
 * plugin's rank manager and turns it, or the health and extra slot values derived from it, into
 * text. onPlaceholderRequest matches each request against a fixed set of keys, ignoring case.
 */
package me.antigravity.rankedsmp.hooks;

import me.antigravity.rankedsmp.RankedSMP;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * PlaceholderHook - PlaceholderAPI expansion for RankedSMP
 * Provides placeholders like %rankedsmp_rank% and %rankedsmp_rank_formatted%
 */
public class PlaceholderHook extends PlaceholderExpansion {

    private final RankedSMP plugin;

    public PlaceholderHook(RankedSMP plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "rankedsmp";
    }

    @Override
    public @NotNull String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public @NotNull String getVersion() {
        return "1.0.0";
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads its expansions.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        // Every key here needs a player, so a request without one gets an empty string and no
        // lookup is made.
        if (player == null) {
            return "";
        }

        // %rankedsmp_rank% - Returns the raw rank number
        if (params.equalsIgnoreCase("rank")) {
            int rank = plugin.getRankManager().getRank(player.getUniqueId());
            // A stored rank of -1 is shown as UNRANKED; any other value is printed as the number
            // itself.
            return rank == -1 ? "UNRANKED" : String.valueOf(rank);
        }

        // %rankedsmp_rank_formatted% - Returns the formatted rank
        if (params.equalsIgnoreCase("rank_formatted")) {
            return plugin.getRankManager().getRankFormatted(player.getUniqueId());
        }

        // %rankedsmp_hearts% - Returns the max health for the player's rank
        if (params.equalsIgnoreCase("hearts")) {
            int rank = plugin.getRankManager().getRank(player.getUniqueId());
            return String.valueOf(plugin.getRankManager().calculateMaxHealth(rank));
        }

        // %rankedsmp_extra_slots% - Returns number of extra slots
        if (params.equalsIgnoreCase("extra_slots")) {
            int rank = plugin.getRankManager().getRank(player.getUniqueId());
            return String.valueOf(plugin.getRankManager().getExtraSlots(rank));
        }

        // Unmatched keys return null, which PlaceholderAPI treats as an unknown placeholder.
        return null;
    }
}
