// Stand-in for the Paper server API: entity types.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, TRIDENT
}
