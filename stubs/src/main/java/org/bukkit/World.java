// Stand-in for the Paper server API: a world of blocks (AIR unless set); particles and sounds are
// recorded in effects, not drawn or played.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    final Map<List<Integer>, Material> blocks = new HashMap<>();
    public final List<Enum<?>> effects = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(blocks, List.of(x, y, z));
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        effects.add(particle);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, T data) {
        effects.add(particle);
    }
}
