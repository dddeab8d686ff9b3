// Stand-in for the Bukkit 1.12 API (not the real one; see README): only what mrpg calls.
package org.bukkit.entity;

public enum EntityType {
    ENDERMITE
}
