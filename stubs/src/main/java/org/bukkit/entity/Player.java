// Stand-in for the Bukkit API: a joined player who keeps what the game would change and records,
// one line of text each, all that he receives.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Player implements CommandSender, InventoryHolder {

    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final List<String> received = new ArrayList<>();
    private final AttributeInstance jumpStrength = new AttributeInstance();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int foodLevel = 20;
    private Inventory openInventory;

    // The UUID comes from the name, as on a server in offline mode
    public Player(String name, Location location) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean isOnline() {
        return Bukkit.getServer().getPlayerExact(name) == this;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location destination) {
        location = destination.clone();
        // Always returns true and fires no teleport event, where Bukkit fires PlayerTeleportEvent
        // and returns false if that event is cancelled.
        return true;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    // Jump strength is the only attribute here
    public AttributeInstance getAttribute(Attribute attribute) {
        return jumpStrength;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    // The stand-in has no client whose view could lag behind
    public void updateInventory() {
    }

    // A new effect replaces one of the same type
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        received.add("effect " + effect);
        return true;
    }

    @Override
    public void sendMessage(String message) {
        received.add("message " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        received.add("title " + title + " / " + subtitle + " (" + fadeIn + ", " + stay + ", " + fadeOut + " ticks)");
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        received.add(String.format(Locale.ROOT, "sound %s volume %.2f pitch %.2f at %s", sound, volume, pitch, location));
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        received.add("particle " + particle + " x" + count + " at " + location);
    }

    /**
     * Returns nothing, where Bukkit returns the opened InventoryView.
     */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        received.add("opens " + inventory.getTitle());
    }

    /**
     * Fires no InventoryCloseEvent, which Bukkit fires when a player's open inventory is closed.
     */
    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            received.add("closes the inventory");
        }
    }

    // What the stand-in server and its console read: the inventory open now and all received since the last clear
    public Inventory openedInventory() {
        return openInventory;
    }

    public List<String> received() {
        return received;
    }

    @Override
    public String toString() {
        return name + " at " + location + ", velocity " + velocity + ", food " + foodLevel
                + ", jump strength " + jumpStrength.getBaseValue() + ", effects " + effects.values()
                + "\n  " + inventory + (openInventory == null ? "" : "\n  open: " + openInventory);
    }
}
