// Stand-in for the Bukkit API: only the particles the plug-in spawns.
package org.bukkit;

public enum Particle {
    CLOUD, DRAGON_BREATH, EXPLOSION, HAPPY_VILLAGER, PORTAL, SMOKE, SNOWFLAKE, SPLASH,
    TOTEM_OF_UNDYING, WAX_ON
}
