/*
 * Creates and recognises a tagged spear item with extra reach and bonus damage. The constructor
 * picks the item's material once, trying two spear names and falling back to a trident. getSpear
 * builds the item with that material, reach modifiers and a persistent data tag, and isSpear
 * checks both the material and the tag. The event handlers block right-click use of the item and
 * add flat damage to melee hits made with it and to hits by tagged thrown entities.
 */
package me.antigravity.rankedsmp.listeners;

import java.util.ArrayList;
import java.util.List;

import me.antigravity.rankedsmp.RankedSMP;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class SpearListener implements Listener {

    private final RankedSMP plugin;
    private final NamespacedKey spearKey;
    private final Material spearMaterial;

    public SpearListener(RankedSMP plugin) {
        this.plugin = plugin;
        this.spearKey = new NamespacedKey(plugin, "diamond_spear");
        
        // Detect a spear material or fall back to TRIDENT
        Material m = Material.getMaterial("DIAMOND_SPEAR");
        if (m == null) m = Material.getMaterial("SPEAR");
        // spearMaterial is fixed here, so isSpear rejects an item of any other material even if it
        // carries the tag.
        this.spearMaterial = (m != null) ? m : Material.TRIDENT;
    }

    public ItemStack getSpear() {
        ItemStack spear = new ItemStack(spearMaterial);
        ItemMeta meta = spear.getItemMeta();
        if (meta != null) {
            meta.displayName(LegacyComponentSerializer.legacySection().deserialize("§b§lDiamond Spear")
                    .decoration(TextDecoration.ITALIC, false));

            List<Component> lore = new ArrayList<>();
            lore.add(LegacyComponentSerializer.legacySection().deserialize("§8§oA legendary spear from the midnight.").decoration(TextDecoration.ITALIC, false));
            lore.add(Component.empty());
            lore.add(LegacyComponentSerializer.legacySection().deserialize("§e§lPassive §8» §7Extra Reach (+1.5 blocks)").decoration(TextDecoration.ITALIC, false));
            meta.lore(lore);
            
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            if (spearMaterial == Material.TRIDENT) {
                // Custom model data is set only in the trident fallback, which gives this item a
                // model value distinct from a plain trident.
                meta.setCustomModelData(1001);
            }
            
            // Reach bonus
            try {
                // The same +1.5 modifier, active only in the main hand, is added to both entity
                // and block interaction range. Any Throwable raised here is swallowed, leaving the
                // spear without extra reach while its name, lore and tag are still set.
                AttributeModifier reach = new AttributeModifier(
                    new NamespacedKey(plugin, "spear_reach"),
                    1.5,
                    AttributeModifier.Operation.ADD_NUMBER,
                    EquipmentSlotGroup.MAINHAND
                );
                meta.addAttributeModifier(Attribute.PLAYER_ENTITY_INTERACTION_RANGE, reach);
                meta.addAttributeModifier(Attribute.PLAYER_BLOCK_INTERACTION_RANGE, reach);
            } catch (Throwable ignored) {}

            meta.getPersistentDataContainer().set(spearKey, PersistentDataType.BYTE, (byte) 1);
            spear.setItemMeta(meta);
        }
        return spear;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Matches RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK by name; left clicks and physical actions
        // pass through.
        if (!event.getAction().name().contains("RIGHT")) return;
        
        ItemStack item = event.getItem();
        if (isSpear(item)) {
            // Denying use of the item in hand stops its right-click action, such as charging a
            // throw, without cancelling the event as a whole.
            event.setUseItemInHand(Event.Result.DENY);
        }
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        Entity damager = event.getDamager();
        
        String typeName = damager.getType().name();
        // A damaging entity whose type name contains TRIDENT or SPEAR gets +3.5 only if its own
        // data container carries the spear key.
        if (typeName.contains("TRIDENT") || typeName.contains("SPEAR")) {
            PersistentDataContainer pdc = damager.getPersistentDataContainer();
            if (pdc.has(spearKey, PersistentDataType.BYTE)) {
                event.setDamage(event.getDamage() + 3.5);
            }
        } else if (damager instanceof Player player) {
            ItemStack item = player.getInventory().getItemInMainHand();
            if (isSpear(item)) {
                // A melee hit with the tagged spear in the main hand adds a flat 2.5, so 9 damage
                // becomes 11.5.
                event.setDamage(event.getDamage() + 2.5);
            }
        }
    }

    private boolean isSpear(ItemStack item) {
        // Null items and items of another material are rejected before the meta is read.
        if (item == null || item.getType() != spearMaterial) return false;
        ItemMeta meta = item.getItemMeta();
        return meta != null && meta.getPersistentDataContainer().has(spearKey, PersistentDataType.BYTE);
    }
}
