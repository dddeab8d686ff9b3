// Stand-in for the Bukkit 1.12 API (not the real one; see README): only what mrpg calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    /** Blocks are AIR until set. */
    public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block()); }

    public Block getBlockAt(Location l) {
        return getBlockAt((int) Math.floor(l.getX()), (int) Math.floor(l.getY()), (int) Math.floor(l.getZ()));
    }

    /** The live list: spawning adds to it and Entity.remove takes away from it. */
    public List<Entity> getEntities() { return entities; }

    public Item dropItem(Location location, ItemStack item) {
        Item dropped = new Item(location, item.clone());
        entities.add(dropped);
        return dropped;
    }

    /** EntityType has ENDERMITE alone, the one type that mrpg spawns. */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity spawned = new Endermite(location);
        entities.add(spawned);
        return spawned;
    }
}
