// Stand-in for the Bukkit 1.12 API (not the real one; see README): only what mrpg calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private boolean op;
    private double health = 20, maxHealth = 20;
    private Vector velocity = new Vector();
    private int fireTicks;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() { return name; }

    public void sendMessage(String message) { Bukkit.getServer().print("[" + name + "] " + message); }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Bukkit.getServer().print("[" + name + "] title: " + title + " | " + subtitle);
    }

    public void setOp(boolean op) { this.op = op; }

    /** plugin.yml declares no permission, and an undeclared permission belongs to ops alone. */
    public boolean hasPermission(String permission) { return op; }

    /** Slot 0 is the hand. */
    public PlayerInventory getInventory() { return inventory; }

    public ItemStack getItemInHand() {
        ItemStack hand = inventory.getItem(0);
        return hand == null ? new ItemStack(Material.AIR, 0) : hand;
    }

    public double getHealth() { return health; }

    public double getMaxHealth() { return maxHealth; }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    /** At 0 the player dies, loses its effects and fire, and comes back with full health. */
    public void damage(double amount) {
        health -= amount;
        if (health <= 0) {
            Bukkit.getServer().print(name + " died");
            effects.clear();
            fireTicks = 0;
            health = maxHealth;
        }
    }

    /** An effect of the same type that is already there stays in place. */
    public boolean addPotionEffect(PotionEffect effect) { return effects.putIfAbsent(effect.getType(), effect) == null; }

    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    public Vector getVelocity() { return velocity; }

    public void setVelocity(Vector velocity) { this.velocity = velocity; }

    public int getFireTicks() { return fireTicks; }

    public void setFireTicks(int fireTicks) { this.fireTicks = fireTicks; }

    /** One server tick: effects wear off and fire burns out. */
    public void tick() {
        if (fireTicks > 0) fireTicks--;
        for (PotionEffect e : getActivePotionEffects()) {
            if (e.getDuration() <= 1) effects.remove(e.getType());
            else effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier()));
        }
    }
}
