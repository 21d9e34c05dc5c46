// Stand-in server: enables plug-ins, runs console lines as commands.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public final World world = new World();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final File pluginsFolder;

	public Server(File pluginsFolder) { this.pluginsFolder = pluginsFolder; }
	public PluginManager getPluginManager() { return pluginManager; }
	public Command getCommand(String name) { return commands.get(name); }

	public JavaPlugin enable(ClassLoader loader) throws Exception {
		YamlConfiguration yml = new YamlConfiguration(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getString("main")).newInstance();
		plugin.init(this, new File(pluginsFolder, yml.getString("name")));
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) commands.put(name.toString(), new Command());
		File metrics = new File(pluginsFolder, "bStats/config.yml");
		metrics.getParentFile().mkdirs();
		// A bStats config with enabled false is written when absent; bStats reads it to decide
		// whether to send data.
		if (!metrics.exists()) Files.write(metrics.toPath(), ("enabled: false\nserverUuid: " + UUID.randomUUID()).getBytes());
		plugin.setEnabled(true);
		return plugin;
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) sender.sendMessage("Unknown command.");
		else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] jars) throws Exception {
		Server server = new Server(new File("plugins"));
		List<JavaPlugin> plugins = new ArrayList<>();
		for (String jar : jars) plugins.add(server.enable(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader())));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) if (!line.trim().isEmpty()) server.dispatchCommand(System.out::println, line);
		for (JavaPlugin plugin : plugins) plugin.setEnabled(false);
	}
}
