// Stand-in for the Bukkit API: a flat world of stone from height 0 to its ground, or void if that is
// below 0, and a bedrock roof at its ceiling if it has one.
package org.bukkit;

import org.bukkit.entity.Player;

public class World {

    private final int groundHeight;
    private final int ceilingHeight;

    public World(int groundHeight, int ceilingHeight) {
        this.groundHeight = groundHeight;
        this.ceilingHeight = ceilingHeight;
    }

    public boolean hasCeiling() {
        return ceilingHeight >= 0;
    }

    /**
     * Always 0 here, while real worlds can start lower.
     */
    public int getMinHeight() {
        return 0;
    }

    public Material getType(int x, int y, int z) {
        return y == ceilingHeight ? Material.BEDROCK : y >= 0 && y <= groundHeight ? Material.STONE : Material.AIR;
    }

    // An empty column gives one below the minimum height
    public int getHighestBlockYAt(int x, int z) {
        return Math.max(groundHeight, ceilingHeight);
    }

    // Every player in this world sees the strike
    public void strikeLightningEffect(Location location) {
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            if (player.getWorld() == this) {
                player.received().add("lightning at " + location);
            }
        }
    }
}
