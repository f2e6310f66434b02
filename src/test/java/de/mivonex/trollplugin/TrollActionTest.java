package de.mivonex.trollplugin;

import static de.mivonex.trollplugin.model.TrollAction.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import de.mivonex.trollplugin.gui.TrollMenuHolder;
import de.mivonex.trollplugin.model.TrollAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class TrollActionTest extends StandInServerTest {

    /**
     * Reads the holder of whatever Alice has open now, so it also follows the menu that a second
     * start call opens.
     */
    private TrollMenuHolder menu() {
        return (TrollMenuHolder) alice.openedInventory().getHolder();
    }

    // Alice clicks the action's slot in Bob's menu
    private void perform(TrollAction action) {
        // Scans all 54 menu slots for the first one mapped to the action, and fails the test if
        // none is.
        for (int slot = 0; slot < 54; slot++) {
            if (menu().getAction(slot) == action) {
                click(slot);
                return;
            }
        }
        fail(action + " has no slot");
    }

    // Bob's items in the slots from to to, as a sorted list so only their positions are left out
    private List<String> items(int from, int to) {
        List<String> items = new ArrayList<>();
        for (int slot = from; slot < to; slot++) {
            items.add(String.valueOf(bob.getInventory().getItem(slot)));
        }
        Collections.sort(items);
        return items;
    }

    private long sounds(String sound) {
        // Counts Bob's recorded lines that start with "sound " and the sound's name.
        return bob.received().stream().filter(line -> line.startsWith("sound " + sound)).count();
    }

    @Test
    void everyActionHasASlotAndConfirmsToTheActor() {
        // The holder must report the very inventory Alice has open.
        assertSame(alice.openedInventory(), menu().getInventory());
        Set<TrollAction> performed = EnumSet.noneOf(TrollAction.class);
        for (int slot = 0; slot < 54; slot++) {
            TrollAction action = menu().getAction(slot);
            if (action != null) {
                // Each action's last line to Alice must end with Bob's name after a grey "bei",
                // the confirmation format.
                assertTrue(click(slot).endsWith(" §7bei §eBob"), action.name());
                performed.add(action);
            }
        }
        // Comparing with allOf proves that no enum constant lacks a slot.
        assertEquals(EnumSet.allOf(TrollAction.class), performed);
    }

    @Test
    void itemActionsOnlyMoveTheItems() {
        // Materials by ordinal: slots 0 to 7 get ordinals 1 to 8, which skips AIR at 0, and slot 8
        // stays empty.
        for (int slot = 0; slot < 8; slot++) {
            bob.getInventory().setItem(slot, new ItemStack(Material.values()[slot + 1]));
        }
        // Armour slots 36 to 38 get ordinals 16 to 18, and slot 39 stays empty.
        for (int slot = 36; slot < 39; slot++) {
            bob.getInventory().setItem(slot, new ItemStack(Material.values()[slot - 20]));
        }
        bob.getInventory().setItemInOffHand(new ItemStack(Material.DIAMOND));
        perform(SWAP_HANDS);
        // After the swap the off-hand diamond is in slot 0, and slot 0's former item is in slot
        // 40, the off-hand slot.
        assertEquals(Material.DIAMOND, bob.getInventory().getItem(0).getType());
        assertEquals(Material.values()[1], bob.getInventory().getItem(40).getType());

        List<String> hotbar = items(0, 9);
        List<String> armor = items(36, 40);
        perform(HOTBAR_SHUFFLE);
        perform(SCRAMBLE_ARMOR);
        // Shuffle and scramble may reorder items within the hotbar (0 to 8) and the armour (36 to
        // 39), but they must not add, drop or move items between those ranges.
        assertEquals(hotbar, items(0, 9));
        assertEquals(armor, items(36, 40));
    }

    @Test
    void hungerDrainTakesTheConfiguredAmountAtLeastOneAndStopsAtZero() throws Exception {
        perform(HUNGER_DRAIN);
        // From the starting level of 20, one drain with the default config leaves 14, so it takes
        // 6.
        assertEquals(14, bob.getFoodLevel());
        bob.setFoodLevel(3);
        perform(HUNGER_DRAIN);
        // From 3 the drain stops at 0 rather than going negative.
        assertEquals(0, bob.getFoodLevel());

        start("hunger-drain-amount: 0\n");
        perform(HUNGER_DRAIN);
        // With amount 0 in the config, one point is still taken, so the fresh Bob goes from 20 to
        // 19.
        assertEquals(19, bob.getFoodLevel());
    }

    @Test
    void confuseAndRandomTeleportFollowTheConfig() throws Exception {
        start("confuse-duration-seconds: 2\nrandom-teleport-radius: 1\n");
        perform(CONFUSE);
        // 40 ticks is 2 seconds at 20 ticks a second, and the amplifier stays 0.
        assertTrue(bob.received().contains("effect NAUSEA 40 ticks, amplifier 0"));

        // A radius below 3 counts as 3
        boolean beyondOne = false;
        // Fifty tries are made because the offset varies; a single one beyond 1 shows that the
        // radius was raised to 3.
        for (int i = 0; i < 50; i++) {
            Location before = bob.getLocation();
            perform(RANDOM_TELEPORT);
            int dx = Math.abs(bob.getLocation().getBlockX() - before.getBlockX());
            int dz = Math.abs(bob.getLocation().getBlockZ() - before.getBlockZ());
            assertTrue(dx <= 3 && dz <= 3);
            // The default world's ground is at 64, so standing on it means Y 65.
            assertEquals(65, bob.getLocation().getY());
            beyondOne |= dx > 1 || dz > 1;
        }
        assertTrue(beyondOne);

        // Under a roof the ground below the player counts; over the void he stays
        bob.teleport(new Location(new World(40, 127), 0.5, 41, 0.5, 0, 0));
        perform(RANDOM_TELEPORT);
        assertEquals(41, bob.getLocation().getY());
        // Ground -1 leaves no stone at all, so there is no landing spot and Bob keeps Y 64.
        bob.teleport(new Location(new World(-1, -1), 0.5, 64, 0.5, 0, 0));
        perform(RANDOM_TELEPORT);
        assertEquals(64, bob.getLocation().getY());
    }

    @Test
    void launchKeepsHorizontalVelocitySpinTurnsTheViewAndFreezeStopsJumps() {
        bob.setVelocity(new Vector(0.3, -0.5, -0.2));
        perform(SMALL_LAUNCH);
        // Only the vertical part becomes 0.9, while x 0.3 and z -0.2 stay.
        assertEquals("0.30 0.90 -0.20", bob.getVelocity().toString());

        // Twenty spins, so that any turn outside 120 to 319 degrees shows up.
        for (int i = 0; i < 20; i++) {
            float yaw = bob.getLocation().getYaw();
            perform(SPIN_VIEW);
            float turn = bob.getLocation().getYaw() - yaw;
            assertTrue(turn >= 120 && turn <= 319, "turned by " + turn);
        }

        perform(FREEZE);
        assertEquals(0, bob.getAttribute(Attribute.GENERIC_JUMP_STRENGTH).getBaseValue());
        server.getScheduler().tick(80);
        assertEquals(0.42, bob.getAttribute(Attribute.GENERIC_JUMP_STRENGTH).getBaseValue());
    }

    @Test
    void delayedSoundsWaitForTheirTicksAndSkipATargetWhoLeft() {
        perform(FAKE_TNT);
        server.getScheduler().tick(29);
        assertEquals(0, sounds("ENTITY_GENERIC_EXPLODE"));
        // The explosion sound comes on tick 30, not 29.
        server.getScheduler().tick(1);
        assertEquals(1, sounds("ENTITY_GENERIC_EXPLODE"));

        perform(NOTE_SPAM);
        server.getScheduler().tick(11);
        // After 11 ticks two bells have sounded, and the third comes on tick 12.
        assertEquals(2, sounds("BLOCK_NOTE_BLOCK_BELL"));
        server.getScheduler().tick(1);
        assertEquals(3, sounds("BLOCK_NOTE_BLOCK_BELL"));

        perform(FAKE_TNT);
        perform(NOTE_SPAM);
        server.quit("Bob");
        server.getScheduler().tick(30);
        assertEquals(List.of(), bob.received());
    }
}
