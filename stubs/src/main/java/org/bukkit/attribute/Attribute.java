// Stand-in for the Paper server API: the attributes the plug-in names.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH, PLAYER_ENTITY_INTERACTION_RANGE, PLAYER_BLOCK_INTERACTION_RANGE
}
