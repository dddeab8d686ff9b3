// Stand-in for the WorldGuard 6.2 API (not the real one; see README): only what mrpg calls.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

/** A cuboid region: the blocks from one corner to the other, both included. */
public class ProtectedRegion {
    private final String id;
    private final int[] min, max;

    public ProtectedRegion(String id, int x1, int y1, int z1, int x2, int y2, int z2) {
        this.id = id;
        min = new int[] {Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2)};
        max = new int[] {Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)};
    }

    public String getId() { return id; }

    public boolean contains(Location l) {
        double[] at = {Math.floor(l.getX()), Math.floor(l.getY()), Math.floor(l.getZ())};
        for (int i = 0; i < 3; i++) {
            if (at[i] < min[i] || at[i] > max[i]) return false;
        }
        return true;
    }
}
