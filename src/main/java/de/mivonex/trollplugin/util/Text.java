package de.mivonex.trollplugin.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Static helpers only; there are no instances.
 */
public final class Text {

    private Text() {
    }

    /**
     * Turns {@code &} colour codes into the ones the client shows.
     */
    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * A single item whose name and lore lines are coloured the same way as messages.
     */
    public static ItemStack item(Material material, String name, String... lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(color(name));
        List<String> lines = new ArrayList<>();
        // An empty lore gives an empty lore list, not none.
        for (String line : lore) {
            lines.add(color(line));
        }
        meta.setLore(lines);
        // The meta from getItemMeta is a copy, so without this the item keeps its plain name.
        item.setItemMeta(meta);
        return item;
    }
}
