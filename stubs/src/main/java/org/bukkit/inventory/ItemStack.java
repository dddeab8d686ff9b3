// Stand-in for the Bukkit 1.12 API (not the real one; see README): only what mrpg calls.
package org.bukkit.inventory;

import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    /** A copy: changes reach the item through setItemMeta. */
    public ItemMeta getItemMeta() { return meta.clone(); }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    /** The same item but for the amount. */
    public boolean isSimilar(ItemStack o) {
        return o != null && type == o.type && Objects.equals(meta.getDisplayName(), o.meta.getDisplayName())
                && Objects.equals(meta.getLore(), o.meta.getLore());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta.clone();
        return copy;
    }

    @Override
    public String toString() {
        List<String> lore = meta.getLore();
        return type + " x" + amount + (meta.getDisplayName() == null ? "" : " " + meta.getDisplayName())
                + (lore == null ? "" : " lore " + lore);
    }
}
