// Stand-in for the Bukkit API: only the materials the plug-in names, AIR and the world's two solid blocks.
package org.bukkit;

public enum Material {
    AIR, ANVIL, BARRIER, BEDROCK, BLACK_DYE, CHEST, CLOCK, COMPASS, COOKED_BEEF, CREEPER_HEAD, DIAMOND,
    DRAGON_HEAD, ENDER_EYE, ENDER_PEARL, FEATHER, FERMENTED_SPIDER_EYE, GHAST_TEAR,
    GRAY_STAINED_GLASS_PANE, HONEYCOMB, IRON_CHESTPLATE, LIGHTNING_ROD, NOTE_BLOCK, PACKED_ICE,
    PLAYER_HEAD, RECOVERY_COMPASS, REDSTONE_BLOCK, SHIELD, SHULKER_SHELL, STONE, TNT,
    TOTEM_OF_UNDYING, WATER_BUCKET, WITHER_SKELETON_SKULL;

    public boolean isAir() {
        return this == AIR;
    }

    /**
     * Only bedrock and stone, unlike Bukkit.
     */
    public boolean isSolid() {
        return this == BEDROCK || this == STONE;
    }
}
