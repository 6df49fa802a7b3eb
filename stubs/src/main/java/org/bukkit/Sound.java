// Stand-in for the Paper server API: sounds, recorded by the World, never played.
package org.bukkit;

public enum Sound {
    ENTITY_WIND_CHARGE_THROW, ENTITY_GENERIC_EXPLODE
}
