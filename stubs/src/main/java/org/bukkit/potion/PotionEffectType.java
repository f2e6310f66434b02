// Stand-in for the Bukkit API: only the effects the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, LEVITATION, NAUSEA, SLOWNESS
}
