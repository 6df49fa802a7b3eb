// Stand-in for the Paper server API: the materials the plug-in and its config name.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, SAND, GRAVEL, COBBLESTONE, OBSIDIAN, MACE, TRIDENT, PLAYER_HEAD,
    GRAY_STAINED_GLASS_PANE, DRAGON_EGG, DIAMOND_SWORD;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
