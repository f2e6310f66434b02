/*
 * Provides a fixed set of prank effects that one player (the actor) applies to another (the
 * target). Each constant carries an icon material, a title and a description, and overrides the
 * abstract perform with its own effect. Every perform reports back to the actor through feedback,
 * whose message starts with the configurable prefix. Some actions read tuning values from the
 * plugin config, and some schedule delayed work on the server scheduler. The shared static helpers
 * handle item cloning and the random teleport destination.
 */
package de.mivonex.trollplugin.model;

import de.mivonex.trollplugin.TrollPlugin;
import de.mivonex.trollplugin.util.Text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Each constant passes its icon material, title and description to the constructor and supplies
 * its own perform body. Sounds played and particles spawned through the target Player are sent
 * only to that player, so bystanders do not notice most of these effects.
 */
public enum TrollAction {
    FAKE_CREEPER(Material.CREEPER_HEAD, "&aFake Creeper", "&7Creeper-Zischen und Rauch hinter dem Spieler.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            Location loc = target.getLocation();
            target.playSound(loc, Sound.ENTITY_CREEPER_PRIMED, 1f, 1f);
            // getDirection is the unit vector the player faces, so multiplying it by -1.2 places
            // the smoke 1.2 blocks behind them. The location is cloned first because add changes
            // the Location it is called on.
            target.spawnParticle(Particle.SMOKE, loc.clone().add(loc.getDirection().multiply(-1.2)), 20, 0.35, 0.20, 0.35, 0.01);
            feedback(plugin, actor, target, "Fake-Creeper ausgeloest");
        }
    },
    FAKE_LIGHTNING(Material.LIGHTNING_ROD, "&eFake Blitz", "&7Nur Effekt und Sound, kein Schaden.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            Location loc = target.getLocation();
            // strikeLightningEffect draws a bolt with no damage or fire. It is a world call, so
            // unlike the particle calls here other nearby players see it too.
            target.getWorld().strikeLightningEffect(loc);
            target.playSound(loc, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 0.9f, 1.1f);
            feedback(plugin, actor, target, "Fake-Blitz ausgeloest");
        }
    },
    HOTBAR_SHUFFLE(Material.COMPASS, "&bHotbar Mix", "&7Mischt die ersten 9 Slots des Spielers.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // Empty slots are kept as null entries so the list always holds exactly nine items and
            // each index maps straight back to a hotbar slot. For example, an empty slot 8 can end
            // up as slot 0 after the shuffle.
            List<ItemStack> hotbar = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                ItemStack item = target.getInventory().getItem(i);
                hotbar.add(item == null ? null : item.clone());
            }
            Collections.shuffle(hotbar);
            for (int i = 0; i < 9; i++) {
                target.getInventory().setItem(i, hotbar.get(i));
            }
            // Pushes the rewritten slots to the client, so the player sees the new order
            // immediately.
            target.updateInventory();
            target.playSound(target.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 0.7f, 1.7f);
            feedback(plugin, actor, target, "Hotbar gemischt");
        }
    },
    CONFUSE(Material.FERMENTED_SPIDER_EYE, "&dVerwirren", "&7Uebelkeit und kurze Langsamkeit.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // The config value is in seconds and is multiplied by 20 to get ticks. The default of
            // 8 gives 160 ticks. Nausea uses amplifier 0 (level I) and slowness uses amplifier 1
            // (level II). The three flags mean not ambient, with particles and with an icon.
            int duration = plugin.getConfig().getInt("confuse-duration-seconds", 8);
            target.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, duration * 20, 0, false, true, true));
            target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, duration * 20, 1, false, true, true));
            target.playSound(target.getLocation(), Sound.ENTITY_ILLUSIONER_MIRROR_MOVE, 0.9f, 0.8f);
            feedback(plugin, actor, target, "Verwirrung angewendet");
        }
    },
    FAKE_EXPLOSION(Material.TNT, "&cFake Explosion", "&7Explosionseffekt ohne Schaden.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            Location loc = target.getLocation();
            target.spawnParticle(Particle.EXPLOSION, loc, 2, 0.2, 0.2, 0.2, 0.0);
            target.playSound(loc, Sound.ENTITY_GENERIC_EXPLODE, 1f, 1f);
            feedback(plugin, actor, target, "Fake-Explosion erzeugt");
        }
    },
    FAKE_TNT(Material.REDSTONE_BLOCK, "&cFake TNT", "&7Kurzes TNT-Zischen mit spaeterer Schein-Explosion.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            Location loc = target.getLocation();
            target.playSound(loc, Sound.ENTITY_TNT_PRIMED, 1f, 1f);
            target.spawnParticle(Particle.SMOKE, loc, 30, 0.4, 0.6, 0.4, 0.01);
            // Runs 30 ticks (1.5 seconds) later. The online check skips players who left in the
            // meantime, and the location is read again so the fake explosion follows the player if
            // they moved.
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                if (!target.isOnline()) {
                    return;
                }
                target.playSound(target.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1f, 1.2f);
                target.spawnParticle(Particle.EXPLOSION, target.getLocation(), 2, 0.3, 0.3, 0.3, 0.0);
            }, 30L);
            feedback(plugin, actor, target, "Fake-TNT gestartet");
        }
    },
    FAKE_ANVIL(Material.ANVIL, "&7Fake Amboss", "&7Laesst einen Amboss ueber dem Spieler vermuten.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // The cloud puff appears 2.5 blocks above the feet, where a falling anvil would be,
            // while the landing sound plays at the feet.
            Location loc = target.getLocation().clone().add(0, 2.5, 0);
            target.spawnParticle(Particle.CLOUD, loc, 15, 0.2, 0.2, 0.2, 0.02);
            target.playSound(target.getLocation(), Sound.BLOCK_ANVIL_LAND, 1f, 0.8f);
            feedback(plugin, actor, target, "Fake-Amboss abgespielt");
        }
    },
    WITHER_WARNING(Material.WITHER_SKELETON_SKULL, "&8Wither Warnung", "&7Mit Wither-Spawn-Sound und Titel.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // The timings are 5 ticks of fade in, 35 ticks on screen and 10 ticks of fade out, so
            // the title lasts 2.5 seconds in all.
            target.sendTitle(Text.color("&8Wither?"), Text.color("&7Hinter dir..."), 5, 35, 10);
            target.playSound(target.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1f, 1f);
            feedback(plugin, actor, target, "Wither-Warnung gezeigt");
        }
    },
    DRAGON_ROAR(Material.DRAGON_HEAD, "&5Drachen Brullen", "&7Lautes Drachen-Geraeusch und Partikel.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            target.playSound(target.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1f, 0.9f);
            target.spawnParticle(Particle.DRAGON_BREATH, target.getLocation().clone().add(0, 1.0, 0), 40, 0.5, 0.5, 0.5, 0.03);
            feedback(plugin, actor, target, "Drachen-Geraeusch abgespielt");
        }
    },
    HEROBRINE(Material.PLAYER_HEAD, "&fHerobrine", "&7Mysterioeser Titel und unheimlicher Sound.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            target.sendTitle(Text.color("&fHerobrine"), Text.color("&7ist dir gefolgt"), 5, 40, 10);
            target.playSound(target.getLocation(), Sound.ENTITY_ENDERMAN_STARE, 1f, 0.7f);
            feedback(plugin, actor, target, "Herobrine-Effekt gezeigt");
        }
    },
    JUMPSCARE(Material.GHAST_TEAR, "&fJumpscare", "&7Kurze Blindheit mit lautem Schrei.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // Forty ticks is 2 seconds of blindness. The title below fades in over 0 ticks, so it
            // appears at the same moment as the scream.
            target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 0, false, true, true));
            target.playSound(target.getLocation(), Sound.ENTITY_GHAST_SCREAM, 1f, 1.2f);
            target.sendTitle(Text.color("&c!"), Text.color("&7Was war das?!"), 0, 20, 10);
            feedback(plugin, actor, target, "Jumpscare ausgeloest");
        }
    },
    BLINDNESS(Material.BLACK_DYE, "&8Blindheit", "&7Nimmt kurz die Sicht.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // One hundred ticks is 5 seconds. Unlike most other actions, this one plays no sound.
            target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 0, false, true, true));
            feedback(plugin, actor, target, "Blindheit gegeben");
        }
    },
    LEVITATE(Material.SHULKER_SHELL, "&dLevitation", "&7Hebt den Spieler kurz an.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // Amplifier 1 is levitation II for 60 ticks, so the player rises for 3 seconds.
            target.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 60, 1, false, true, true));
            target.playSound(target.getLocation(), Sound.ENTITY_SHULKER_TELEPORT, 0.8f, 1.3f);
            feedback(plugin, actor, target, "Levitation gegeben");
        }
    },
    FREEZE(Material.PACKED_ICE, "&bFreeze", "&7Fast unbeweglich fuer wenige Sekunden.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // Amplifier 6 is slowness VII for 80 ticks. That matches the 80-tick delay of the jump
            // reset below, so both effects end together.
            target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 80, 6, false, true, true));
            // Jump boost no longer wraps to a negative level, so a jump strength of 0 keeps the
            // player from jumping for 80 ticks, then the default comes back.
            AttributeInstance jumpStrength = target.getAttribute(Attribute.GENERIC_JUMP_STRENGTH);
            jumpStrength.setBaseValue(0);
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> jumpStrength.setBaseValue(jumpStrength.getDefaultValue()), 80L);
            target.spawnParticle(Particle.SNOWFLAKE, target.getLocation().clone().add(0, 1.0, 0), 25, 0.4, 0.7, 0.4, 0.01);
            feedback(plugin, actor, target, "Freeze aktiviert");
        }
    },
    SMALL_LAUNCH(Material.FEATHER, "&fMini Launch", "&7Schubst den Spieler leicht in die Luft.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // The current velocity is cloned and only Y is replaced with 0.9 upward. Any
            // horizontal momentum the player had is kept.
            Vector velocity = target.getVelocity().clone();
            velocity.setY(0.9);
            target.setVelocity(velocity);
            target.playSound(target.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 0.7f, 1.2f);
            feedback(plugin, actor, target, "Mini-Launch ausgefuehrt");
        }
    },
    SPIN_VIEW(Material.RECOVERY_COMPASS, "&6Drehwurm", "&7Verdreht Blickrichtung und gibt Uebelkeit.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            Location loc = target.getLocation().clone();
            // nextInt excludes its upper bound, so the yaw turns by 120 to 319 degrees and the
            // view rotates at least a third of a circle. The pitch falls between -75 and 75
            // inclusive. Teleporting to the same position with the new rotation is what changes
            // where the player looks.
            loc.setYaw(loc.getYaw() + ThreadLocalRandom.current().nextInt(120, 320));
            loc.setPitch(ThreadLocalRandom.current().nextInt(-75, 76));
            target.teleport(loc);
            target.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, 80, 0, false, true, true));
            feedback(plugin, actor, target, "Blickrichtung verdreht");
        }
    },
    RANDOM_TELEPORT(Material.ENDER_PEARL, "&5Random Teleport", "&7Teleportiert den Spieler ein paar Bloecke weiter.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // The radius never drops below 3. A configured value of 1 becomes 3, and the default
            // is 8.
            int radius = Math.max(3, plugin.getConfig().getInt("random-teleport-radius", 8));
            Location base = target.getLocation();
            Location destination = safeLocation(base, radius);
            target.teleport(destination);
            target.playSound(destination, Sound.ENTITY_ENDERMAN_TELEPORT, 1f, 1f);
            feedback(plugin, actor, target, "Zufallsteleport ausgefuehrt");
        }
    },
    SWAP_HANDS(Material.SHIELD, "&6Haende Tauschen", "&7Tauscht Mainhand und Offhand.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // Both hands are read into clones before either hand is written. The second set call
            // therefore still uses the original item and not the one just placed. An empty hand
            // becomes an AIR stack.
            ItemStack main = cloneOrAir(target.getInventory().getItemInMainHand());
            ItemStack off = cloneOrAir(target.getInventory().getItemInOffHand());
            target.getInventory().setItemInMainHand(off);
            target.getInventory().setItemInOffHand(main);
            target.updateInventory();
            feedback(plugin, actor, target, "Mainhand und Offhand getauscht");
        }
    },
    SCRAMBLE_ARMOR(Material.IRON_CHESTPLATE, "&7Ruestung Mix", "&7Vertauscht die getragenen Ruestungsteile.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // Empty armor slots stay as null, so the list always has four entries and an empty
            // slot can be shuffled onto any body part.
            ItemStack helmet = cloneOrNull(target.getInventory().getHelmet());
            ItemStack chest = cloneOrNull(target.getInventory().getChestplate());
            ItemStack legs = cloneOrNull(target.getInventory().getLeggings());
            ItemStack boots = cloneOrNull(target.getInventory().getBoots());

            List<ItemStack> armor = new ArrayList<>(Arrays.asList(helmet, chest, legs, boots));
            Collections.shuffle(armor);

            // Shuffled positions 0 to 3 map to helmet, chestplate, leggings and boots in that
            // order. For example, a helmet drawn into position 3 ends up in the boots slot.
            target.getInventory().setHelmet(armor.get(0));
            target.getInventory().setChestplate(armor.get(1));
            target.getInventory().setLeggings(armor.get(2));
            target.getInventory().setBoots(armor.get(3));
            target.updateInventory();

            feedback(plugin, actor, target, "Ruestung durchgemischt");
        }
    },
    FAKE_KICK(Material.BARRIER, "&cFake Kick", "&7Zeigt einen Disconnect-Titel an.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // The title stays for 40 ticks between a 5-tick fade in and a 10-tick fade out.
            target.sendTitle(Text.color("&cVerbindung verloren"), Text.color("&7Timed out"), 5, 40, 10);
            target.playSound(target.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASEDRUM, 1f, 0.6f);
            feedback(plugin, actor, target, "Fake-Kick angezeigt");
        }
    },
    FAKE_RESTART(Material.CLOCK, "&eServer Restart", "&7Zeigt einen angeblichen Restart an.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            target.sendTitle(Text.color("&6Server Restart"), Text.color("&7in 10 Sekunden..."), 5, 40, 10);
            target.playSound(target.getLocation(), Sound.BLOCK_BEACON_DEACTIVATE, 0.9f, 1f);
            feedback(plugin, actor, target, "Fake-Restart gezeigt");
        }
    },
    RAIN_CLOUD(Material.WATER_BUCKET, "&9Regenwolke", "&7Regeneffekt direkt ueber dem Kopf.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            Location loc = target.getLocation().clone().add(0, 2.0, 0);
            target.spawnParticle(Particle.CLOUD, loc, 20, 0.4, 0.1, 0.4, 0.01);
            target.spawnParticle(Particle.SPLASH, loc, 30, 0.45, 0.5, 0.45, 0.01);
            target.playSound(target.getLocation(), Sound.ENTITY_PLAYER_SPLASH_HIGH_SPEED, 0.8f, 1.1f);
            feedback(plugin, actor, target, "Regenwolke erzeugt");
        }
    },
    BEE_SWARM(Material.HONEYCOMB, "&6Bienen Schwarm", "&7Summen und gelbe Partikel um den Spieler.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            target.spawnParticle(Particle.WAX_ON, target.getLocation().clone().add(0, 1.0, 0), 25, 0.6, 0.5, 0.6, 0.01);
            target.playSound(target.getLocation(), Sound.ENTITY_BEE_LOOP_AGGRESSIVE, 0.9f, 1.0f);
            feedback(plugin, actor, target, "Bienen-Schwarm simuliert");
        }
    },
    ENDERMAN_STARE(Material.ENDER_EYE, "&5Enderman Blick", "&7Unheimlicher Blick-Sound mit Portalen.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            target.playSound(target.getLocation(), Sound.ENTITY_ENDERMAN_STARE, 1f, 1f);
            target.spawnParticle(Particle.PORTAL, target.getLocation().clone().add(0, 1.0, 0), 40, 0.5, 0.7, 0.5, 0.5);
            feedback(plugin, actor, target, "Enderman-Blick abgespielt");
        }
    },
    TOTEM_PANIC(Material.TOTEM_OF_UNDYING, "&aTotem Panic", "&7Totem-Sound und gruene Partikel.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            target.playSound(target.getLocation(), Sound.ITEM_TOTEM_USE, 1f, 1f);
            target.spawnParticle(Particle.TOTEM_OF_UNDYING, target.getLocation().clone().add(0, 1.0, 0), 25, 0.3, 0.6, 0.3, 0.1);
            feedback(plugin, actor, target, "Totem-Panik ausgeloest");
        }
    },
    CLOSE_INVENTORY(Material.CHEST, "&6Inventar Zu", "&7Schliesst das offene Inventar des Spielers.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            target.closeInventory();
            target.playSound(target.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 0.7f);
            feedback(plugin, actor, target, "Inventar geschlossen");
        }
    },
    HUNGER_DRAIN(Material.COOKED_BEEF, "&6Hunger Weg", "&7Zieht ein paar Hungerpunkte ab.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // The drain is at least 1, with a default of 6. The result is clamped at 0, so a
            // player with food level 4 and a drain of 6 ends at 0, never a negative value.
            int drain = Math.max(1, plugin.getConfig().getInt("hunger-drain-amount", 6));
            target.setFoodLevel(Math.max(0, target.getFoodLevel() - drain));
            target.playSound(target.getLocation(), Sound.ENTITY_PLAYER_BURP, 1f, 0.6f);
            feedback(plugin, actor, target, "Hunger reduziert");
        }
    },
    NOTE_SPAM(Material.NOTE_BLOCK, "&dNote Spam", "&7Drei kurze Noten direkt hintereinander.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            // The notes play at pitches 0.6, 0.9 and 1.2 with delays of 0, 6 and 12 ticks. pitch
            // is a fresh local in each pass, so each lambda can capture its own value, which the
            // changing loop counter i could not provide.
            for (int i = 0; i < 3; i++) {
                float pitch = 0.6f + (i * 0.3f);
                plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                    // Checks whether the player is still online, since the later notes run after
                    // the call has returned.
                    if (target.isOnline()) {
                        target.playSound(target.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 0.9f, pitch);
                    }
                }, i * 6L);
            }
            feedback(plugin, actor, target, "Noten-Spam abgespielt");
        }
    },
    FAKE_DIAMONDS(Material.DIAMOND, "&bDiamanten?", "&7Laesst es kurz wie Loot funkeln.") {
        @Override
        public void perform(TrollPlugin plugin, Player actor, Player target) {
            target.spawnParticle(Particle.HAPPY_VILLAGER, target.getLocation().clone().add(0, 1.0, 0), 30, 0.5, 0.4, 0.5, 0.01);
            target.playSound(target.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1.4f);
            // The target gets this chat line in addition to the usual feedback sent to the actor.
            target.sendMessage(Text.color(prefix(plugin) + "&bDu glaubst kurz, du hast etwas Wertvolles gefunden..."));
            feedback(plugin, actor, target, "Fake-Diamanten Effekt abgespielt");
        }
    };

    /**
     * These three fields are set once per constant and only feed createIcon.
     */
    private final Material material;
    private final String title;
    private final String description;

    TrollAction(Material material, String title, String description) {
        this.material = material;
        this.title = title;
        this.description = description;
    }

    /**
     * Each constant overrides this method. The actor receives the chat feedback, and the target
     * receives the effect.
     */
    public abstract void perform(TrollPlugin plugin, Player actor, Player target);

    public ItemStack createIcon() {
        // The fourth argument is a fixed extra line telling the player to click the icon to run
        // the action.
        return Text.item(material, title, description, "&8Klick zum Ausfuehren");
    }

    protected void feedback(TrollPlugin plugin, Player actor, Player target, String actionLabel) {
        // The message reads prefix, then the action label, then "bei" and the target's name, so
        // the actor can confirm who was affected.
        actor.sendMessage(Text.color(prefix(plugin) + "&a" + actionLabel + " &7bei &e" + target.getName()));
    }

    public static String prefix(TrollPlugin plugin) {
        // A null plugin gets the built-in prefix. Otherwise the config key "prefix" is used, with
        // the same built-in text as the fallback when the key is missing.
        if (plugin == null) {
            return "&8[&dTroll&8] ";
        }
        return plugin.getConfig().getString("prefix", "&8[&dTroll&8] ");
    }

    protected static ItemStack cloneOrNull(ItemStack stack) {
        // Keeps an empty slot as null and gives any item an independent copy.
        return stack == null ? null : stack.clone();
    }

    protected static ItemStack cloneOrAir(ItemStack stack) {
        // Turns a missing item into an AIR stack instead of null and otherwise returns a copy.
        return stack == null ? new ItemStack(Material.AIR) : stack.clone();
    }

    // Random spot within the radius, placed on top of the ground there
    protected static Location safeLocation(Location base, int radius) {
        World world = base.getWorld();
        // The upper bound is radius + 1 because nextInt excludes it, so each offset covers -radius
        // through radius. With radius 8 there are 17 values per axis. The area is a square, so a
        // corner can lie about 1.41 times the radius away.
        int offsetX = ThreadLocalRandom.current().nextInt(-radius, radius + 1);
        int offsetZ = ThreadLocalRandom.current().nextInt(-radius, radius + 1);
        int x = base.getBlockX() + offsetX;
        int z = base.getBlockZ() + offsetZ;
        // getHighestBlockYAt gives the topmost non-air block in the column, which is used as the
        // ground everywhere except in worlds with a ceiling.
        int groundY = world.getHighestBlockYAt(x, z);
        // In a world with a ceiling, such as the Nether, the highest block is the roof, so the
        // ground is the first solid block from the player's height down with two air blocks above.
        if (world.hasCeiling()) {
            // The scan starts at the player's own block height and only moves down. For example,
            // from y 64 with a solid block at 60 and air at 61 and 62, it stops at 60. If nothing
            // matches, it ends one below the minimum height, which the check below treats as no
            // ground.
            groundY = base.getBlockY();
            while (groundY >= world.getMinHeight() && !(world.getType(x, groundY, z).isSolid()
                    && world.getType(x, groundY + 1, z).isAir() && world.getType(x, groundY + 2, z).isAir())) {
                groundY--;
            }
        }
        // Over a column without ground, such as the End's void, the player stays where he is.
        if (groundY < world.getMinHeight()) {
            // The original location is returned unchanged, so the caller's teleport leaves the
            // player in place.
            return base;
        }
        // Adding 1 places the feet on the block above the ground rather than inside it.
        int feetY = groundY + 1;
        // Adding 0.5 centers the player in the block column. Base yaw and pitch are kept so the
        // teleport does not also turn the view.
        return new Location(world, x + 0.5, feetY, z + 0.5, base.getYaw(), base.getPitch());
    }
}
