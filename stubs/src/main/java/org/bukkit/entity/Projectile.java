// Stand-in for the Bukkit 1.12 API (not the real one; see README): only what mrpg calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {
    private final Entity shooter;

    public Projectile(Location location, Entity shooter) {
        super(location);
        this.shooter = shooter;
    }

    public Entity getShooter() { return shooter; }
}
