package me.antigravity.rankedsmp.listeners;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.UUID;

import me.antigravity.rankedsmp.RankedSMP;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;

/**
 * RankListener - Handles rank-based gameplay events (chat, experience, potions,
 * kills)
 * Handles chat and combat interactions
 */
public class RankListener implements Listener {

    private final RankedSMP plugin;

    public RankListener(RankedSMP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Ensure player has the correct health scale if they relog
        plugin.getRankManager().updatePlayerBuffs(player);
    }

    /**
     * Format chat messages as the display name followed by the message in white.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncChatEvent event) {
        // Because this runs at LOWEST priority, listeners at any higher priority that set their
        // own renderer replace this format.
        event.renderer((source, sourceDisplayName, message, viewer) -> {
            return sourceDisplayName.append(Component.text(": "))
                    .append(message.color(NamedTextColor.WHITE));
        });
    }

    /**
     * Handle Rank Swap on kill.
     * If the lower-ranked player kills the higher-ranked player, they swap ranks.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onKill(EntityDeathEvent event) {
        // Only player deaths with a credited player killer can swap ranks.
        if (!(event.getEntity() instanceof Player victim))
            return;
        Player killer = victim.getKiller();
        if (killer == null)
            return;

        // Ranks are not swapped when keep-ranks is enabled
        if (plugin.getConfig().getBoolean("gameplay.keep-ranks", false))
            return;

        UUID killerId = killer.getUniqueId();
        UUID victimId = victim.getUniqueId();

        int killerRank = plugin.getRankManager().getRank(killerId);
        int victimRank = plugin.getRankManager().getRank(victimId);

        // Swap if the victim was higher ranked (lower number) than the killer
        if (victimRank != -1 && (killerRank == -1 || victimRank < killerRank)) {
            plugin.getRankManager().setRank(killerId, victimRank);
            plugin.getRankManager().setRank(victimId, killerRank);

            Bukkit.broadcast(LegacyComponentSerializer.legacySection().deserialize(
                    "§6§lRANK SWAP! §e" + killer.getName() + " §7stole rank §e#" + victimRank + " §7from §e"
                            + victim.getName() + "§7!"));
        }
    }

    /**
     * Apply experience multipliers.
     */
    @EventHandler
    public void onExp(PlayerExpChangeEvent event) {
        Player player = event.getPlayer();
        int rank = plugin.getRankManager().getRank(player.getUniqueId());
        double mult = plugin.getRankManager().getXpMultiplier(rank);
        // Multipliers of 1.0 or less are ignored, so a rank never reduces XP. The result
        // truncates: 3 × 1.5 gives 4.
        if (mult > 1.0) {
            event.setAmount((int) (event.getAmount() * mult));
        }
    }

    /**
     * Compute the rank-based potion duration for higher ranks.
     */
    @EventHandler
    public void onPotion(EntityPotionEffectEvent event) {
        if (!(event.getEntity() instanceof Player player))
            return;
        // Removals and clears are not extended.
        if (event.getAction() != EntityPotionEffectEvent.Action.ADDED &&
                event.getAction() != EntityPotionEffectEvent.Action.CHANGED)
            return;
        if (event.getNewEffect() == null)
            return;
        // The effect applied below comes back with cause PLUGIN: it is not multiplied again
        if (event.getCause() == EntityPotionEffectEvent.Cause.PLUGIN)
            return;

        int rank = plugin.getRankManager().getRank(player.getUniqueId());
        double mult = plugin.getRankManager().getPotionMultiplier(rank);

        if (mult <= 1.0)
            return;

        PotionEffect effect = event.getNewEffect();
        // For example, 3600 ticks × 1.5 becomes 5400.
        int newDuration = (int) (effect.getDuration() * mult);
        // The original effect is cancelled so that only the lengthened copy is applied.
        event.setCancelled(true);
        player.addPotionEffect(effect.withDuration(newDuration));
    }
}
