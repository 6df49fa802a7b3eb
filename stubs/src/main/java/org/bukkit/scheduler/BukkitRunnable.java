// Stand-in for the Paper server API: a task that the Server runs as its ticks advance.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private long nextTick, period;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.nextTick = Bukkit.getServer().getCurrentTick() + Math.max(1, delay);
        this.period = period;
        Bukkit.getServer().schedule(this);
    }

    /** Runs the task when it is due at this tick. */
    public void tick(long currentTick) {
        if (currentTick >= nextTick) {
            run();
            nextTick += period;
        }
    }
}
