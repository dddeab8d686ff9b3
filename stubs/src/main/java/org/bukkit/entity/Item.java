// Stand-in for the Bukkit 1.12 API (not the real one; see README): only what mrpg calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/** An item dropped on the ground. */
public class Item extends Entity {
    private final ItemStack item;

    public Item(Location location, ItemStack item) {
        super(location);
        this.item = item;
    }

    public ItemStack getItemStack() { return item; }

    @Override
    public String toString() { return "Item " + item + " at " + getLocation(); }
}
