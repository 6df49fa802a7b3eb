/*
 * Implements a special mace that is identified by a persistent data tag. Right-clicking it dashes
 * the player forward on a cooldown. Hits landed while falling count up to a smash that multiplies
 * damage, shows ring particles and can break configured blocks around the victim. getHammer builds
 * the tagged item and isHammer is the check every handler runs first, so a plain mace triggers
 * nothing. Per-player hit counts and dash expiry times live in two maps for as long as the
 * listener does, and settings are read from the hierarchy-hammer config section on each event.
 */
package me.antigravity.rankedsmp.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.antigravity.rankedsmp.RankedSMP;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

/**
 * HammerListener - Handles the Hierarchy Hammer (Mace) lore abilities and visuals
 */
public class HammerListener implements Listener {

    private final RankedSMP plugin;
    private final NamespacedKey hammerKey;
    /**
     * Counts falling hits since the last multiplied smash; it goes back to 0 after the fourth.
     */
    private final Map<UUID, Integer> consecutiveHits = new HashMap<>();
    /**
     * Holds the wall-clock time in milliseconds at which each player's next dash becomes
     * available.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    public HammerListener(RankedSMP plugin) {
        this.plugin = plugin;
        this.hammerKey = new NamespacedKey(plugin, "hierarchy_hammer");
    }

    public ItemStack getHammer() {
        ItemStack hammer = new ItemStack(Material.MACE);
        ItemMeta meta = hammer.getItemMeta();
        if (meta != null) {
            meta.displayName(LegacyComponentSerializer.legacySection().deserialize("§6§lHierarchy Hammer"));
            
            List<Component> lore = new ArrayList<>();
            lore.add(LegacyComponentSerializer.legacySection().deserialize("§7The weapon of the highest order."));
            lore.add(Component.empty());
            lore.add(LegacyComponentSerializer.legacySection().deserialize("§eRight-Click: §7Dash forward"));
            lore.add(LegacyComponentSerializer.legacySection().deserialize("§ePassive: §7Consecutive smashes deal 2x damage"));
            meta.lore(lore);
            
            // This byte tag, not the name or lore, is what isHammer looks for.
            meta.getPersistentDataContainer().set(hammerKey, PersistentDataType.BYTE, (byte) 1);
            hammer.setItemMeta(meta);
        }
        return hammer;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        if (!isHammer(item)) return;

        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            long now = System.currentTimeMillis();
            // The cooldown is read in milliseconds and defaults to 5000.
            long cd = plugin.getConfig().getLong("hierarchy-hammer.dash-cooldown", 5000);
            
            if (cooldowns.getOrDefault(player.getUniqueId(), 0L) > now) {
                player.sendMessage("§cHammer is on cooldown!");
                return;
            }

            // Takes the look direction scaled by 1.5 but forces the vertical part to 0.5, so the
            // dash lifts the player even when they look straight down.
            Vector direction = player.getLocation().getDirection().multiply(1.5).setY(0.5);
            player.setVelocity(direction);
            player.playSound(player.getLocation(), Sound.ENTITY_WIND_CHARGE_THROW, 1f, 1f);
            // Converts milliseconds to ticks at 50 ms per tick, so 5000 ms becomes a 100-tick
            // visual cooldown on the mace material.
            player.setCooldown(Material.MACE, (int)(cd / 50)); // 20 ticks per second in MC
            cooldowns.put(player.getUniqueId(), now + cd);
        }
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player player)) return;
        ItemStack item = player.getInventory().getItemInMainHand();
        if (!isHammer(item)) return;

        // Trigger only on falling smashes
        if (player.getFallDistance() > 1.5) {
            // Only hits made after falling more than 1.5 blocks count; hits made without that fall
            // neither advance nor reset the count.
            int hits = consecutiveHits.getOrDefault(player.getUniqueId(), 0) + 1;
            
            // Visual feedback for impact
            spawnImpactVisuals(player.getLocation());
            
            // On the fourth counted smash, the damage is multiplied by the configured value
            // (default 2.0, so 7 becomes 14) and the count returns to 0. Hits one to three store
            // the new count and report it to the player.
            if (hits >= 4) {
                double multi = plugin.getConfig().getDouble("hierarchy-hammer.verdict-damage-multiplier", 2.0);
                event.setDamage(event.getDamage() * multi);
                player.playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1f, 0.5f);
                
                // Visual feedback for Verdict (ring expand)
                spawnVerdictVisuals(player.getLocation());
                player.sendMessage("§6§lVERDICT!");
                
                // Block Breaking logic
                if (plugin.getConfig().getBoolean("hierarchy-hammer.block-breaking.enabled", true)) {
                    // Breaking is centred on the block at the victim's location, not the
                    // attacker's.
                    breakBlocksAt(event.getEntity().getLocation().getBlock());
                }
                
                consecutiveHits.put(player.getUniqueId(), 0);
            } else {
                consecutiveHits.put(player.getUniqueId(), hits);
                player.sendMessage("§eConsecutive Smash: §f" + hits + "/4");
            }
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // The trail uses the same 1.5-block fall threshold as the smash count, so the particles
        // show while a hit would count.
        if (player.getFallDistance() > 1.5 && isHammer(player.getInventory().getItemInMainHand())) {
            // Falls faster feedback: Particle trail
            player.getWorld().spawnParticle(Particle.DUST, player.getLocation(), 5, 0.2, 0.2, 0.2, 
                new Particle.DustOptions(Color.AQUA, 1.5f));
            // Speed lines effect
            player.getWorld().spawnParticle(Particle.ELECTRIC_SPARK, player.getLocation(), 2, 0.1, 0.1, 0.1, 0.05);
        }
    }

    private void spawnImpactVisuals(Location loc) {
        loc.getWorld().spawnParticle(Particle.EXPLOSION, loc, 1, 0, 0, 0, 0);
        loc.getWorld().spawnParticle(Particle.CRIT, loc, 20, 0.5, 0, 0.5, 0.5);
    }

    private void spawnVerdictVisuals(Location loc) {
        // Draws rings of radius 1.0, 2.5 and 4.0, since the next step of 5.5 exceeds 5.0. Each
        // ring gets a cloud particle every π/16 radians, placed 0.1 above the given location.
        for (double r = 1.0; r <= 5.0; r += 1.5) {
            for (double a = 0; a < Math.PI * 2; a += Math.PI / 16) {
                double x = Math.cos(a) * r;
                double z = Math.sin(a) * r;
                loc.getWorld().spawnParticle(Particle.CLOUD, loc.clone().add(x, 0.1, z), 1, 0, 0, 0, 0);
            }
        }
        loc.getWorld().spawnParticle(Particle.FLASH, loc, 3, 0.5, 0.5, 0.5, 0);
    }

    private void breakBlocksAt(Block center) {
        // Blocks are matched by their Material enum name against this list, so an empty or missing
        // list breaks nothing and each entry must match the enum name exactly.
        List<String> allowed = plugin.getConfig().getStringList("hierarchy-hammer.block-breaking.allowed-blocks");
        
        // 3x3x3 breaking
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    Block b = center.getRelative(x, y, z);
                    if (allowed.contains(b.getType().name())) {
                        b.breakNaturally();
                    }
                }
            }
        }
    }

    private boolean isHammer(ItemStack item) {
        // Both the material and the tag must match; a null item is rejected before its meta is
        // read.
        if (item == null || item.getType() != Material.MACE) return false;
        ItemMeta meta = item.getItemMeta();
        return meta != null && meta.getPersistentDataContainer().has(hammerKey, PersistentDataType.BYTE);
    }
}
