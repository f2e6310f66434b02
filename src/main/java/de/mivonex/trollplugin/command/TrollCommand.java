/*
 * Handles the command that opens a troll menu. onCommand checks that the sender is a player and
 * that exactly one online player is named, then opens an inventory built by a TrollMenuHolder for
 * that target, and onTabComplete offers online names for the single argument. Every answer goes
 * through message, which puts TrollAction's prefix in front and turns & codes into colours.
 */
package de.mivonex.trollplugin.command;

import de.mivonex.trollplugin.TrollPlugin;
import de.mivonex.trollplugin.gui.TrollMenuHolder;
import de.mivonex.trollplugin.model.TrollAction;
import de.mivonex.trollplugin.util.Text;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public final class TrollCommand implements CommandExecutor, TabCompleter {

    private final TrollPlugin plugin;

    public TrollCommand(TrollPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Opens the troll menu for the target; every path answers itself, so true is always returned.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(message("&cNur Spieler koennen das Troll-Menue oeffnen."));
            return true;
        }
        // No argument, or two or more, gives the usage line, which echoes the label actually
        // typed.
        if (args.length != 1) {
            sender.sendMessage(message("&7Benutzung: &e/" + label + " <Spieler>"));
            return true;
        }
        // getPlayerExact wants the whole name rather than a prefix, so "Bo" for Bob gives null and
        // the not-online answer.
        Player target = plugin.getServer().getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage(message("&cDer Spieler &e" + args[0] + " &cist nicht online."));
            return true;
        }
        ((Player) sender).openInventory(new TrollMenuHolder(plugin, target).createInventory());
        return true;
    }

    /**
     * Only the first argument is completed, with the online names that start with it, ignoring case.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> names = new ArrayList<>();
        if (args.length == 1) {
            for (Player player : plugin.getServer().getOnlinePlayers()) {
                // regionMatches with ignoreCase compares the start of each name with all of
                // args[0]. With "b", Bob matches, and an empty argument matches every name.
                if (player.getName().regionMatches(true, 0, args[0], 0, args[0].length())) {
                    names.add(player.getName());
                }
            }
        }
        return names;
    }

    // Same prefix and default as the actions' feedback
    private String message(String text) {
        return Text.color(TrollAction.prefix(plugin) + text);
    }
}
