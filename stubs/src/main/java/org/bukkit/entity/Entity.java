// Stand-in for the Paper server API: an entity with its type, location and persistent data.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {

    private final EntityType type;
    private Location location;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * This never refuses, whereas Bukkit returns false for a removed entity, among other cases.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
}
