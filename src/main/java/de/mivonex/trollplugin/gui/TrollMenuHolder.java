/*
 * Builds and backs a 54-slot chest menu of troll actions aimed at one player, acting as the
 * inventory's holder so a listener can recognise the menu and map a clicked slot back to its
 * action through getAction. The target is kept by UUID and resolved on each getTarget call, so it
 * yields null once that player is offline, while the name stays fixed for titles. createInventory
 * must run before getInventory or getAction return anything.
 */
package de.mivonex.trollplugin.gui;

import de.mivonex.trollplugin.TrollPlugin;
import de.mivonex.trollplugin.model.TrollAction;
import de.mivonex.trollplugin.util.Text;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public final class TrollMenuHolder implements InventoryHolder {

    private static final TrollAction[] ACTIONS = TrollAction.values();

    private final TrollPlugin plugin;
    private final UUID targetId;
    private final String targetName;
    /**
     * Filled only by createInventory; slots holding filler, the head or the close button have no
     * entry, so getAction returns null for them.
     */
    private final Map<Integer, TrollAction> slotActions = new HashMap<>();
    private Inventory inventory;

    public TrollMenuHolder(TrollPlugin plugin, Player target) {
        this.plugin = plugin;
        this.targetId = target.getUniqueId();
        this.targetName = target.getName();
    }

    @Override
    public Inventory getInventory() {
        // The menu built by createInventory; null before that.
        return inventory;
    }

    public Inventory createInventory() {
        inventory = Bukkit.createInventory(this, 54, Text.color("&8Troll-Menue: &d" + targetName));

        // Every slot is filled first so the action, head and close items placed below overwrite
        // panes and no slot stays empty.
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            inventory.setItem(slot, filler());
        }

        // Inner slots of the 6x9 grid, leaving a one-slot border around the actions, then 50 in
        // the bottom row
        int[] actionSlots = {
                10, 11, 12, 13, 14, 15, 16,
                19, 20, 21, 22, 23, 24, 25,
                28, 29, 30, 31, 32, 33, 34,
                37, 38, 39, 40, 41, 42, 43,
                50
        };

        // Each action gets a slot, the last one beside the close button; an enum constant beyond
        // the 29th would need another slot here.
        for (int i = 0; i < ACTIONS.length && i < actionSlots.length; i++) {
            int slot = actionSlots[i];
            TrollAction action = ACTIONS[i];
            inventory.setItem(slot, action.createIcon());
            slotActions.put(slot, action);
        }

        // Slot 4 is the top row's centre and 49 the bottom row's centre, neither of them in
        // actionSlots.
        inventory.setItem(4, Text.item(Material.PLAYER_HEAD, "&fZiel: &e" + targetName, "&7Klicke unten auf eine Aktion."));
        inventory.setItem(49, Text.item(Material.BARRIER, "&cSchliessen", "&7Schliesst das Menue."));
        return inventory;
    }

    public TrollPlugin getPlugin() {
        return plugin;
    }

    public Player getTarget() {
        return Bukkit.getPlayer(targetId);
    }

    public String getTargetName() {
        return targetName;
    }

    public TrollAction getAction(int slot) {
        return slotActions.get(slot);
    }

    private ItemStack filler() {
        return Text.item(Material.GRAY_STAINED_GLASS_PANE, "&8 ");
    }
}
