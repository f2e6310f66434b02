// Stand-in for the Bukkit API: a player's 41 slots, 0-8 hotbar, 36-39 boots to helmet, 40 off hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    // The stand-in player always holds hotbar slot 0
    private static final int MAIN_HAND = 0;
    private static final int OFF_HAND = 40;

    public PlayerInventory(InventoryHolder holder) {
        super(holder, 41, "inventory");
    }

    /**
     * Bukkit reads whichever hotbar slot the player has selected, so the held item can change
     * there between calls.
     */
    public ItemStack getItemInMainHand() {
        return getItem(MAIN_HAND);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(MAIN_HAND, item);
    }

    public ItemStack getItemInOffHand() {
        return getItem(OFF_HAND);
    }

    public void setItemInOffHand(ItemStack item) {
        setItem(OFF_HAND, item);
    }

    public ItemStack getBoots() {
        return getItem(36);
    }

    public void setBoots(ItemStack item) {
        setItem(36, item);
    }

    public ItemStack getLeggings() {
        return getItem(37);
    }

    public void setLeggings(ItemStack item) {
        setItem(37, item);
    }

    public ItemStack getChestplate() {
        return getItem(38);
    }

    public void setChestplate(ItemStack item) {
        setItem(38, item);
    }

    public ItemStack getHelmet() {
        return getItem(39);
    }

    public void setHelmet(ItemStack item) {
        setItem(39, item);
    }
}
