// Stand-in for the Bukkit/Spigot server API, not the real one: a configuration in a YAML file,
// read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** Loads file; a missing file loads empty, and so does one that is no YAML map, with an error logged. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                Object root = yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                if (root instanceof Map) {
                    read(config, (Map<?, ?>) root);
                } else if (root != null) {
                    throw new IllegalArgumentException("the top level is no map of keys");
                }
            } catch (Exception e) {
                Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
            }
        }
        return config;
    }

    private static void read(ConfigurationSection section, Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                ConfigurationSection child = new ConfigurationSection();
                read(child, (Map<?, ?>) value);
                value = child;
            }
            section.set(String.valueOf(entry.getKey()), value);
        }
    }

    @Override
    public String saveToString() {
        Map<String, Object> map = write(this);
        // Only keys and values are written here, with no header, while Bukkit's YamlConfiguration
        // also writes the header set in its options, which this stub does not have.
        return map.isEmpty() ? "" : yaml().dump(map);
    }

    private static Map<String, Object> write(ConfigurationSection section) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            map.put(key, value instanceof ConfigurationSection ? write((ConfigurationSection) value) : value);
        }
        return map;
    }

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        return new Yaml(options);
    }
}
