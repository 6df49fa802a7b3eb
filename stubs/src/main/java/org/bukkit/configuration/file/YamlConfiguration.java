// Stand-in for the Paper server API: a configuration read and written as YAML by SnakeYAML; an
// ItemStack is kept as its type and amount.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        // Malformed YAML throws here, whereas Bukkit's loader catches it and logs it.
        Object loaded = walk(new Yaml().load(reader), YamlConfiguration::fromYaml);
        if (loaded instanceof Map<?, ?>)
            config.values = (Map<String, Object>) loaded;
        return config;
    }

    /**
     * Any read error yields an empty configuration without logging, whereas Bukkit logs every read
     * error except a missing file.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    @Override
    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml(options).dump(walk(values, YamlConfiguration::toYaml), writer);
        }
    }

    private static Object toYaml(Object value) {
        if (value instanceof ItemStack item)
            return item.serialize();
        return value instanceof Object[] array ? Arrays.asList(array) : value;
    }

    @SuppressWarnings("unchecked")
    private static Object fromYaml(Object value) {
        // Any map with an "==" key becomes an ItemStack, whereas Bukkit deserializes it as the
        // class that key names.
        return value instanceof Map<?, ?> map && map.containsKey("==")
                ? ItemStack.deserialize((Map<String, Object>) map) : value;
    }

    /** Copies nested lists and maps, converting each value on the way down. */
    private static Object walk(Object value, UnaryOperator<Object> convert) {
        value = convert.apply(value);
        if (value instanceof List<?> list) {
            List<Object> copy = new ArrayList<>();
            list.forEach(element -> copy.add(walk(element, convert)));
            return copy;
        }
        if (value instanceof Map<?, ?> map) {
            Map<Object, Object> copy = new LinkedHashMap<>();
            map.forEach((key, element) -> copy.put(String.valueOf(key), walk(element, convert)));
            return copy;
        }
        return value;
    }
}
