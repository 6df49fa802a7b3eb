// Stand-in for the Paper server API: nested keys read and written by dotted paths, with the
// defaults consulted for missing keys.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    protected Map<String, Object> values;
    private ConfigurationSection defaults;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    public Object get(String path, Object def) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        if (value == null && defaults != null)
            return defaults.get(path, def);
        return value == null ? def : value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> map = values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
        }
        if (value == null)
            map.remove(keys[keys.length - 1]);
        else
            map.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path) {
        return get(path, null) != null;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path, null) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }

    /**
     * The deep flag is ignored: only this section's own top-level keys come back, unlike Bukkit,
     * which also lists nested paths when deep is true.
     */
    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    /**
     * A value of another type makes these getters throw ClassCastException here, where Bukkit
     * returns the default instead.
     */
    public int getInt(String path) {
        return ((Number) get(path, 0)).intValue();
    }

    public long getLong(String path, long def) {
        return ((Number) get(path, def)).longValue();
    }

    public double getDouble(String path, double def) {
        return ((Number) get(path, def)).doubleValue();
    }

    public boolean getBoolean(String path, boolean def) {
        return (Boolean) get(path, def);
    }

    public List<?> getList(String path) {
        return (List<?>) get(path, null);
    }

    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        for (Object value : (List<?>) get(path, List.of()))
            strings.add(String.valueOf(value));
        return strings;
    }
}
