// Stand-in for the Paper server API: an entity's potion effect changes.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.potion.PotionEffect;

public class EntityPotionEffectEvent extends EntityEvent {

    private final PotionEffect newEffect;
    private final Cause cause;
    private final Action action;

    public EntityPotionEffectEvent(Entity entity, PotionEffect newEffect, Cause cause, Action action) {
        super(entity);
        this.newEffect = newEffect;
        this.cause = cause;
        this.action = action;
    }

    public PotionEffect getNewEffect() {
        return newEffect;
    }

    public Cause getCause() {
        return cause;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        ADDED, CHANGED, CLEARED, REMOVED
    }

    /**
     * Only two causes exist here, whereas Bukkit's enum has many more.
     */
    public enum Cause {
        PLUGIN, POTION_DRINK
    }
}
