// Stand-in for the Bukkit API: a command declared in a plugin.yml, with its executor and tab completer.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return tabCompleter;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.tabCompleter = completer;
    }
}
