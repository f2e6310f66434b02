// Stand-in for the Bukkit API: the top-level values of a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    /**
     * Dotted paths are never split into sections, unlike Bukkit.
     */
    private final Map<String, Object> values = new HashMap<>();

    // A missing or empty file leaves every value at the default its reader gives
    public FileConfiguration(File file) {
        if (!file.exists()) {
            return;
        }
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> loaded = new Yaml().load(in);
            if (loaded != null) {
                values.putAll(loaded);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getInt(String path, int def) {
        return values.get(path) instanceof Number number ? number.intValue() : def;
    }

    public String getString(String path, String def) {
        Object value = values.get(path);
        return value == null ? def : value.toString();
    }
}
