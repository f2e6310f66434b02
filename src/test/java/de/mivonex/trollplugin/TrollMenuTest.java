package de.mivonex.trollplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mivonex.trollplugin.command.TrollCommand;
import de.mivonex.trollplugin.gui.TrollMenuHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class TrollMenuTest extends StandInServerTest {

    @Test
    void enablesWithTrollCommandAndDefaultConfig() {
        assertTrue(server.getPluginCommand("troll").getExecutor() instanceof TrollCommand);
        // The file exists although setup passed no config, so enabling wrote the default one.
        assertTrue(new File(plugins, "TrollPlugin/config.yml").exists());
    }

    @Test
    void trollOpensTheTargetsMenu() {
        // The only line received during setup is the menu opening, with its & codes already turned
        // into § codes.
        assertEquals(List.of("opens §8Troll-Menue: §dBob"), alice.received());
        assertEquals("Bob", ((TrollMenuHolder) alice.openedInventory().getHolder()).getTarget().getName());
    }

    @Test
    void tabCompletesOnlineNamesOfTheFirstArgument() {
        assertEquals(List.of("Bob"), server.tabComplete(alice, "troll b"));
        // An empty argument after the space matches every online name, in join order.
        assertEquals(List.of("Alice", "Bob"), server.tabComplete(alice, "troll "));
        // A second, empty argument gets nothing, because only the first argument is completed.
        assertEquals(List.of(), server.tabComplete(alice, "troll Bob "));
    }

    @Test
    void clickPerformsTheSlotsActionOnTheTarget() {
        // Slot 10 holds the fake creeper action, whose sound goes to Bob.
        assertEquals("message §8[§dTroll§8] §aFake-Creeper ausgeloest §7bei §eBob", click(10));
        assertTrue(bob.received().get(0).startsWith("sound ENTITY_CREEPER_PRIMED"));
    }

    @Test
    void menuClicksAreCancelledAndOnlySlot49Closes() {
        assertTrue(server.click(alice, 0).isCancelled());
        // Slot 4 maps to no action, so Alice receives nothing.
        assertEquals("", click(4));
        assertEquals("closes the inventory", click(49));
        assertNull(alice.openedInventory());

        // A click in any other inventory is left alone
        alice.openInventory(Bukkit.createInventory(null, 9, "Chest"));
        // A chest with a null holder is not a TrollMenuHolder, so the listener leaves its clicks
        // alone.
        assertFalse(server.click(alice, 0).isCancelled());
    }

    @Test
    void commandErrorsAnswerWithThePrefix() {
        List<String> console = new ArrayList<>();
        // console::add acts as a sender that is not a Player, so it gets the players-only answer
        // without the "message " marker that Player records.
        server.dispatchCommand(console::add, "troll Bob");
        alice.received().clear();
        server.dispatchCommand(alice, "troll");
        server.dispatchCommand(alice, "troll Carol");
        assertEquals(List.of("§8[§dTroll§8] §cNur Spieler koennen das Troll-Menue oeffnen."), console);
        assertEquals(List.of("message §8[§dTroll§8] §7Benutzung: §e/troll <Spieler>",
                "message §8[§dTroll§8] §cDer Spieler §eCarol §cist nicht online."), alice.received());
    }

    @Test
    void clickForATargetWhoLeftTellsAndCloses() {
        // Bob leaves after his menu was opened, so the click must tell Alice and close the menu
        // without acting on Bob.
        server.quit("Bob");
        click(10);
        assertEquals(List.of("message §8[§dTroll§8] §eBob §cist nicht mehr online.", "closes the inventory"), alice.received());
        assertTrue(bob.received().isEmpty());
    }
}
