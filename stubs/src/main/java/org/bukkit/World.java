// Stand-in for the Bukkit API: a flat world whose ground is at one height everywhere.
package org.bukkit;

import org.bukkit.entity.Player;

public class World {

    private final int groundHeight;

    public World(int groundHeight) {
        this.groundHeight = groundHeight;
    }

    public int getHighestBlockYAt(int x, int z) {
        return groundHeight;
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
