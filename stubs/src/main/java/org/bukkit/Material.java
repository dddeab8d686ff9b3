// Stand-in for the Bukkit 1.12 API (not the real one; see README): only what mrpg calls.
package org.bukkit;

import org.bukkit.material.MaterialData;

/** The materials that mrpg names, with their legacy numeric ids. */
public enum Material {
    AIR(0), WATER(8), STATIONARY_WATER(9), LONG_GRASS(31), TRIPWIRE_HOOK(131), WATER_BUCKET(326), PAPER(339),
    SLIME_BALL(341), BONE(352), SHEARS(359), POTION(373);

    private final int id;

    Material(int id) { this.id = id; }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) return m;
        }
        return null;
    }

    public MaterialData getNewData(byte data) { return new MaterialData(this, data); }
}
