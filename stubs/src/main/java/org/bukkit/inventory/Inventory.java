// Stand-in for the Bukkit API: a titled row of slots with its holder.
package org.bukkit.inventory;

import java.util.StringJoiner;

import org.bukkit.Material;

public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    // As in the game, a stack of air leaves the slot empty
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    // The title and the filled slots, for the console
    @Override
    public String toString() {
        StringJoiner filled = new StringJoiner(", ", title + " [", "]");
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                filled.add(slot + "=" + items[slot]);
            }
        }
        return filled.toString();
    }
}
