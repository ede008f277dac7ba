// Stand-in for the server's API, written for Whitelist-Manager from its callers; not the real API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Values and defaults under dot-separated paths, each dot a nested section, saved as YAML. A
 * default is seen by get, getString and contains(path), not by contains(path, true) nor isSet.
 */
public abstract class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public FileConfigurationOptions options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    /** A null value removes the key, or the whole section under it. */
    public void set(String path, Object value) {
        put(values, path, value);
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public boolean contains(String path) {
        return contains(path, false);
    }

    public boolean contains(String path, boolean ignoreDefault) {
        return (ignoreDefault ? find(values, path) : get(path)) != null;
    }

    public boolean isSet(String path) {
        return contains(path, true);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof Map ? null : value.toString();
    }

    public boolean getBoolean(String path, boolean def) {
        return find(values, path) instanceof Boolean value ? value : def;
    }

    /** With copyDefaults, the defaults that the values lack are stored first; set values stay. */
    public void save(File file) throws IOException {
        if (options.copyDefaults) {
            merge(defaults, values);
        }
        StringBuilder text = new StringBuilder();
        if (options.header != null) {
            for (String line : options.header.split("\n")) {
                text.append("# ").append(line).append('\n');
            }
        }
        if (!values.isEmpty()) {
            DumperOptions style = new DumperOptions();
            style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            style.setWidth(Integer.MAX_VALUE);
            text.append(new Yaml(style).dump(values));
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    /** Takes in the sections and values that a YAML file holds. */
    void load(Map<?, ?> yaml) {
        merge(yaml, values);
    }

    /** Copies into the map what it lacks, section by section, with every key as a string. */
    private static void merge(Map<?, ?> from, Map<String, Object> into) {
        from.forEach((key, value) -> {
            if (value instanceof Map<?, ?> section) {
                if (into.computeIfAbsent(String.valueOf(key), k -> new LinkedHashMap<String, Object>()) instanceof Map<?, ?> have) {
                    merge(section, cast(have));
                }
            } else {
                into.putIfAbsent(String.valueOf(key), value);
            }
        });
    }

    private static void put(Map<String, Object> root, String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = cast(child);
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    private static Object find(Map<String, Object> root, String path) {
        Object found = root;
        for (String key : path.split("\\.")) {
            if (!(found instanceof Map)) {
                return null;
            }
            found = ((Map<?, ?>) found).get(key);
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object section) {
        return (Map<String, Object>) section;
    }
}
