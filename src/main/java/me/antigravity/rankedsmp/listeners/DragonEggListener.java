/*
 * Shows a boss bar locator to each online player holding a dragon egg in the main hand. The bar
 * names the nearest other player in the same world, with the distance and a direction glyph. A
 * repeating task started from the constructor scans all players; it creates or refreshes bars
 * through updateLocator and drops them through removeBossBar. The bossBars map holds at most one
 * bar per player and is also cleared when a player quits. Because the timer starts in the
 * constructor, each instance that is built runs its own updater.
 */
package me.antigravity.rankedsmp.listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.antigravity.rankedsmp.RankedSMP;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * DragonEggListener - Provides a compass-like locator for nearby players when holding a Dragon Egg
 */
public class DragonEggListener implements Listener {

    private final RankedSMP plugin;
    /**
     * Bars are keyed by player UUID, so each holder reuses one bar instead of getting a new one on
     * every run.
     */
    private final Map<UUID, BossBar> bossBars = new HashMap<>();

    public DragonEggListener(RankedSMP plugin) {
        this.plugin = plugin;
        startUpdater();
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Drops the departing player's bar so the map keeps no entry for someone who is offline.
        removeBossBar(event.getPlayer().getUniqueId());
    }

    private void startUpdater() {
        // Runs with no delay and then every 5 ticks, so at 20 ticks per second the titles refresh
        // four times a second.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    ItemStack item = player.getInventory().getItemInMainHand();
                    if (item.getType() == Material.DRAGON_EGG) {
                        updateLocator(player);
                    } else {
                        removeBossBar(player.getUniqueId());
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 5L);
    }

    private void updateLocator(Player player) {
        // The bar is created and shown to the player only the first time; later calls just rewrite
        // its title.
        BossBar bar = bossBars.computeIfAbsent(player.getUniqueId(), k -> {
            BossBar b = Bukkit.createBossBar("§5§lPlayer Locator", BarColor.PURPLE, BarStyle.SOLID);
            b.addPlayer(player);
            return b;
        });

        StringBuilder locatorText = new StringBuilder("§dPlayers: ");
        Player nearest = null;
        double nearestDist = Double.MAX_VALUE;

        for (Player other : Bukkit.getOnlinePlayers()) {
            // Players in other worlds are skipped, since Location.distance throws when the two
            // locations lie in different worlds.
            if (other.equals(player) || !other.getWorld().equals(player.getWorld()))
                continue;

            // Distance is the full 3D distance; it is cast to int when shown, so 12.9 is displayed
            // as 12m.
            double dist = player.getLocation().distance(other.getLocation());
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = other;
            }
        }

        if (nearest != null) {
            String direction = getDirection(player, nearest);
            locatorText.append("§f").append(nearest.getName())
                    .append(" §7(").append((int) nearestDist).append("m) ")
                    .append("§b").append(direction);
        } else {
            locatorText.append("§7None nearby");
        }

        bar.setTitle(locatorText.toString());
        bar.setProgress(1.0);
    }

    private void removeBossBar(UUID uuid) {
        BossBar bar = bossBars.remove(uuid);
        if (bar != null) {
            bar.removeAll();
        }
    }

    private String getDirection(Player player, Player target) {
        Vector dir = target.getLocation().toVector().subtract(player.getLocation().toVector()).normalize();
        Vector look = player.getLocation().getDirection().normalize();
        
        double targetAngle = Math.atan2(dir.getZ(), dir.getX());
        double lookAngle = Math.atan2(look.getZ(), look.getX());
        
        // Both angles lie in the horizontal X/Z plane, and the loops below wrap their difference
        // into the range -π to π. For example, a target angle of 3 and a look angle of -3 give 6,
        // which wraps to 6 - 2π ≈ -0.28. That value falls in the straight-ahead sector.
        double diff = targetAngle - lookAngle;
        
        while (diff < -Math.PI) diff += Math.PI * 2;
        while (diff > Math.PI) diff -= Math.PI * 2;
        
        // Each branch covers a 45-degree sector centred on one of eight headings, and together
        // they cover the whole wrapped range. A target at right angles to the facing gives diff =
        // π/2, which falls in the third sector. If both players stand at the same spot, the
        // normalized direction is NaN, so no test holds and the final fallback glyph is returned.
        if (diff > -Math.PI / 8 && diff < Math.PI / 8) return "\u2191";
        if (diff >= Math.PI / 8 && diff < 3 * Math.PI / 8) return "\u2197";
        if (diff >= 3 * Math.PI / 8 && diff < 5 * Math.PI / 8) return "\u2192";
        if (diff >= 5 * Math.PI / 8 && diff < 7 * Math.PI / 8) return "\u2198";
        if (diff >= 7 * Math.PI / 8 || diff <= -7 * Math.PI / 8) return "\u2193";
        if (diff > -7 * Math.PI / 8 && diff <= -5 * Math.PI / 8) return "\u2199";
        if (diff > -5 * Math.PI / 8 && diff <= -3 * Math.PI / 8) return "\u2190";
        if (diff > -3 * Math.PI / 8 && diff <= -Math.PI / 8) return "\u2196";
        
        return "\u2022";
    }
}
