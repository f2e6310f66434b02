// Stand-in for the Bukkit API: only the attribute the plug-in changes.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_JUMP_STRENGTH
}
