// Stand-in for the Minecraft server: it loads the plug-ins from their plugin.yml, keeps the online
// players in one flat world, and its main is the console that lets them join, type and click.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final World world = new World(64, -1);
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    // Enables each plug-in whose plugin.yml is on the classpath, with its data folder in pluginsFolder
    @SuppressWarnings("unchecked")
    public Server(File pluginsFolder) throws IOException, ReflectiveOperationException {
        Bukkit.setServer(this);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
            Map<String, Object> description;
            try (InputStream in = url.openStream()) {
                description = new Yaml().load(in);
            }
            String name = (String) description.get("name");
            for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
                commands.put(command, new PluginCommand());
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
            plugin.init(this, name, new File(pluginsFolder, name));
            plugins.add(plugin);
            plugin.onEnable();
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        // Returns the map's live value view, not an unmodifiable collection as Bukkit does.
        return players.values();
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public Player getPlayer(UUID id) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    // The player appears at the world's spawn, on top of the ground
    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0.5, world.getHighestBlockYAt(0, 0) + 1, 0.5, 0, 0));
        players.put(name.toLowerCase(Locale.ROOT), player);
        return player;
    }

    public void quit(String name) {
        players.remove(name.toLowerCase(Locale.ROOT));
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // Calls the executor directly, with no permission test and no usage message when it
        // returns false, both of which Bukkit's PluginCommand gives.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // Split as a client sends it: a trailing space starts a new, empty argument
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0]);
        // Only a set tab completer is used, so a command without one fails here, where Bukkit
        // falls back to the executor if it completes and then to online player names.
        return command == null ? List.of() : command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public InventoryClickEvent click(Player player, int rawSlot) {
        if (player.openedInventory() == null) {
            throw new IllegalStateException(player.getName() + " has no inventory open");
        }
        InventoryClickEvent event = new InventoryClickEvent(player, player.openedInventory(), rawSlot);
        pluginManager.callEvent(event);
        return event;
    }

    public void stop() {
        plugins.forEach(Plugin::onDisable);
    }

    // Reads console lines until the end of input, printing after each what every player received
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Server server = new Server(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.console(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            for (Player player : server.getOnlinePlayers()) {
                player.received().forEach(received -> System.out.println(player.getName() + " <- " + received));
                player.received().clear();
            }
        }
        server.stop();
    }

    private void console(String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "quit" -> quit(words[1]);
            case "wait" -> scheduler.tick(Long.parseLong(words[1]));
            default -> {
                Player player = getPlayerExact(words[0]);
                if (player == null) {
                    throw new IllegalArgumentException(words[0] + " is not online; lines are: join NAME, quit NAME, wait TICKS, "
                            + "NAME /COMMAND ARGS, NAME tab COMMAND ARGS, NAME click SLOT, NAME give SLOT MATERIAL, NAME show");
                }
                switch (words[1]) {
                    case "tab" -> System.out.println(tabComplete(player, words[2]));
                    case "click" -> click(player, Integer.parseInt(words[2]));
                    case "give" -> {
                        String[] item = words[2].split(" ");
                        player.getInventory().setItem(Integer.parseInt(item[0]), new ItemStack(Material.valueOf(item[1])));
                    }
                    case "show" -> System.out.println(player);
                    default -> dispatchCommand(player, line.substring(line.indexOf('/') + 1));
                }
            }
        }
    }
}
