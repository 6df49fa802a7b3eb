// Stand-in for the Paper server API: an entity has died.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDeathEvent extends EntityEvent {

    public EntityDeathEvent(Entity entity) {
        super(entity);
    }
}
