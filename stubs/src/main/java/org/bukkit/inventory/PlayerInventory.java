// Stand-in for the Paper server API: a player's 36 slots; the held item is in slot 0.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, Component.text("Crafting"));
    }

    /**
     * Always slot 0, unlike Bukkit.
     */
    public ItemStack getItemInMainHand() {
        return getItem(0) != null ? getItem(0) : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
