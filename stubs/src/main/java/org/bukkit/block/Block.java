// Stand-in for the Paper server API: one block position of a World.
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class Block {

    private final Map<List<Integer>, Material> blocks;
    private final List<Integer> position;

    public Block(Map<List<Integer>, Material> blocks, List<Integer> position) {
        this.blocks = blocks;
        this.position = position;
    }

    public Block getRelative(int dx, int dy, int dz) {
        return new Block(blocks, List.of(position.get(0) + dx, position.get(1) + dy, position.get(2) + dz));
    }

    public Material getType() {
        return blocks.getOrDefault(position, Material.AIR);
    }

    public void setType(Material type) {
        blocks.put(position, type);
    }

    /**
     * This only clears the block, whereas Bukkit's breakNaturally also drops its items.
     */
    public boolean breakNaturally() {
        return blocks.remove(position) != null;
    }
}
