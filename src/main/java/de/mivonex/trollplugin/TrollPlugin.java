/*
 * Bootstraps the plugin: writes the default config if absent, wires one TrollCommand as both
 * executor and tab completer, and registers the menu listener.
 */
package de.mivonex.trollplugin;

import de.mivonex.trollplugin.command.TrollCommand;
import de.mivonex.trollplugin.gui.TrollMenuListener;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class TrollPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();

        PluginCommand trollCommand = getCommand("troll");
        // getCommand yields null when the command is absent from the plugin descriptor, so wiring
        // is then skipped instead of failing.
        if (trollCommand != null) {
            TrollCommand executor = new TrollCommand(this);
            trollCommand.setExecutor(executor);
            trollCommand.setTabCompleter(executor);
        }

        getServer().getPluginManager().registerEvents(new TrollMenuListener(this), this);
        getLogger().info("TrollPlugin wurde aktiviert.");
    }

    @Override
    public void onDisable() {
        getLogger().info("TrollPlugin wurde deaktiviert.");
    }
}
