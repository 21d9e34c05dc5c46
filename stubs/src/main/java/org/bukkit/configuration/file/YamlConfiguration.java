// Stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private final Object root;
	private YamlConfiguration defaults;

	public YamlConfiguration(InputStream in) { root = in == null ? null : new Yaml().load(in); }

	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return new YamlConfiguration(in);
		} catch (IOException e) {
			return new YamlConfiguration(null);
		}
	}

	public void setDefaults(YamlConfiguration defaults) { this.defaults = defaults; }
	public YamlConfigurationOptions options() { return new YamlConfigurationOptions(); }

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	/**
	 * True here when only a default holds the value; Bukkit's isSet gives false then unless
	 * copyDefaults is on.
	 */
	public boolean isSet(String path) { return get(path) != null; }
	public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
	public int getInt(String path) { return (int) getDouble(path); }
	public double getDouble(String path) { return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0; }
	public boolean getBoolean(String path) { return getBoolean(path, false); }
	public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean ? (Boolean) get(path) : def; }
}
