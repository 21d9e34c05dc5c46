// Stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;
	private boolean enabled;
	private YamlConfiguration config;

	/**
	 * No Bukkit counterpart; call first, since getters rely on it.
	 */
	public final void init(Server server, File dataFolder) { this.server = server; this.dataFolder = dataFolder; }

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) onEnable(); else onDisable();
	}

	public void onEnable() {}
	public void onDisable() {}
	public boolean isEnabled() { return enabled; }
	public Server getServer() { return server; }
	public File getDataFolder() { return dataFolder; }
	/**
	 * Named after the data folder, not Bukkit's plugin name.
	 */
	public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }
	public Command getCommand(String name) { return server.getCommand(name); }

	public YamlConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			config.setDefaults(new YamlConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml")));
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		dataFolder.mkdirs();
		try {
			if (!file.exists()) Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
