package de.mivonex.trollplugin.gui;

import de.mivonex.trollplugin.TrollPlugin;
import de.mivonex.trollplugin.model.TrollAction;
import de.mivonex.trollplugin.util.Text;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Runs only for clicks while a troll menu is open, and cancels every such click, even one in the
 * clicker's own inventory below.
 */
public final class TrollMenuListener implements Listener {

    private final TrollPlugin plugin;

    public TrollMenuListener(TrollPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // The holder alone marks a troll menu; clicks in chests and other inventories stay
        // untouched.
        if (!(event.getInventory().getHolder() instanceof TrollMenuHolder) || !(event.getWhoClicked() instanceof Player)) {
            return;
        }
        // Cancelled before anything else, so no item can be taken out of the menu
        event.setCancelled(true);
        TrollMenuHolder holder = (TrollMenuHolder) event.getInventory().getHolder();
        Player clicker = (Player) event.getWhoClicked();

        // Slot 49 is the close button set by createInventory
        if (event.getRawSlot() == 49) {
            clicker.closeInventory();
            return;
        }
        // Filler, the head and the clicker's own inventory below have no action
        TrollAction action = holder.getAction(event.getRawSlot());
        if (action == null) {
            return;
        }
        // The target may have quit since the menu opened; the stored name still names him.
        Player target = holder.getTarget();
        if (target == null) {
            clicker.sendMessage(Text.color(TrollAction.prefix(plugin) + "&e" + holder.getTargetName() + " &cist nicht mehr online."));
            clicker.closeInventory();
            return;
        }
        // The clicker is the actor and gets the feedback.
        action.perform(plugin, clicker, target);
    }
}
