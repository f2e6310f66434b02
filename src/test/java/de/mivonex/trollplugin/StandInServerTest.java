package de.mivonex.trollplugin;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server as its console does, with the plug-in loaded from plugin.yml, and
 * lets Alice open Bob's menu.
 */
abstract class StandInServerTest {

    /**
     * A fresh folder per test, so a config.yml written by one test never reaches another.
     */
    @TempDir
    File plugins;
    Server server;
    Player alice;
    Player bob;

    @BeforeEach
    void start() throws Exception {
        // Without a config.yml the plug-in starts with its defaults.
        start(null);
    }

    // A given config.yml is written before the server starts, as an edited file would be
    void start(String config) throws Exception {
        if (config != null) {
            File folder = new File(plugins, "TrollPlugin");
            folder.mkdirs();
            Files.writeString(new File(folder, "config.yml").toPath(), config);
        }
        // A second start replaces the server, Alice and Bob, so values set on the old Bob are
        // gone.
        server = new Server(plugins);
        alice = server.join("Alice");
        bob = server.join("Bob");
        // Every start leaves Alice with Bob's menu open.
        server.dispatchCommand(alice, "troll Bob");
    }

    // Alice clicks a slot of what she has open; returns the last line she received
    String click(int slot) {
        // Both logs are cleared first, so after the call they hold only what this click caused.
        alice.received().clear();
        bob.received().clear();
        server.click(alice, slot);
        return alice.received().isEmpty() ? "" : alice.received().get(alice.received().size() - 1);
    }
}
