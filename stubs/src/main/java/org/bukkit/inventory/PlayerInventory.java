// Stand-in for the Bukkit 1.12 API (not the real one; see README): only what mrpg calls.
package org.bukkit.inventory;

import java.util.HashMap;

/** 36 slots; slot 0 is the hand. */
public class PlayerInventory {
    private static final int MAX_STACK = 64;
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItem(int slot) { return slots[slot]; }

    public void setItem(int slot, ItemStack item) { slots[slot] = item; }

    /** Fills the stacks of similar items first, then the first empty slots; returns what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int s = 0; s < slots.length && amount > 0; s++) {
                    if (pass == 1 && slots[s] == null) {
                        slots[s] = items[i].clone();
                        slots[s].setAmount(0);
                    }
                    if (slots[s] != null && slots[s].isSimilar(items[i])) {
                        int moved = Math.min(amount, MAX_STACK - slots[s].getAmount());
                        slots[s].setAmount(slots[s].getAmount() + moved);
                        amount -= moved;
                    }
                }
            }
            if (amount > 0) left.put(i, rest(items[i], amount));
        }
        return left;
    }

    /** Takes the amount of each item from the similar stacks; returns what was not found. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int s = 0; s < slots.length && amount > 0; s++) {
                if (slots[s] != null && slots[s].isSimilar(items[i])) {
                    int moved = Math.min(amount, slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() - moved);
                    amount -= moved;
                    if (slots[s].getAmount() == 0) slots[s] = null;
                }
            }
            if (amount > 0) left.put(i, rest(items[i], amount));
        }
        return left;
    }

    private static ItemStack rest(ItemStack item, int amount) {
        ItemStack rest = item.clone();
        rest.setAmount(amount);
        return rest;
    }
}
