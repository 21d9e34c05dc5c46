// Stand-in.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	/**
	 * Fixed false; Bukkit's returns the stored setting.
	 */
	public boolean copyDefaults() { return false; }
}
