/*
 * Bukkit plugin entry point that, on enable, loads the config, publishes itself as a static
 * singleton and builds the shared helpers, then registers the command executor and the event
 * listeners. Listeners such as EnchListeners reach the config, the enchant manager and the Comp
 * helper through getInstance each time an event fires, so each of those fields is one instance
 * shared by all handlers.
 */
package ml.jadss.jadenchs;

import java.util.HashMap;
import java.util.UUID;

import ml.jadss.jadenchs.commands.JadEnchsCommand;
import ml.jadss.jadenchs.enchantments.EnchListeners;
import ml.jadss.jadenchs.listeners.GuiListener;
import ml.jadss.jadenchs.listeners.PlayerChatListener;
import ml.jadss.jadenchs.listeners.PlayerInteractListener;
import ml.jadss.jadenchs.listeners.PlayerSneakListener;
import ml.jadss.jadenchs.management.EnchantInfo;
import ml.jadss.jadenchs.management.EnchantManager;
import ml.jadss.jadenchs.management.MetricsLite;
import ml.jadss.jadenchs.utils.Comp;

import org.bukkit.plugin.java.JavaPlugin;

public final class JadEnchs extends JavaPlugin {
	private static JadEnchs instance;

	private HashMap<UUID, EnchantInfo> waitingToEnchant = new HashMap<>();

	private EnchantManager enchManager;

	private Comp compatibility;

	private MetricsLite metrics;

	@Override
	public void onEnable() {
		getConfig().options().copyDefaults();
		saveDefaultConfig();

		// Set before any listener is registered, so getInstance is already non-null when events
		// start arriving.
		instance = this;

		metrics = new MetricsLite(this, 8410);

		compatibility = new Comp();
		enchManager = new EnchantManager(true);

		// Commands
		getCommand("jadenchs").setExecutor(new JadEnchsCommand());

		// Events
		getServer().getPluginManager().registerEvents(new PlayerChatListener(), this);
		getServer().getPluginManager().registerEvents(new GuiListener(), this);
		getServer().getPluginManager().registerEvents(new PlayerInteractListener(), this);
		getServer().getPluginManager().registerEvents(new PlayerSneakListener(), this);

		getServer().getPluginManager().registerEvents(new EnchListeners(), this);
	}

	@Override
	public void onDisable() {

	}

	public static JadEnchs getInstance() {
		return instance;
	}

	/**
	 * Returns the live map keyed by player UUID, so callers read and change the same map the
	 * plugin holds.
	 */
	public HashMap<UUID, EnchantInfo> getWaitingToEnchant() {
		return waitingToEnchant;
	}

	public EnchantManager getEnchManager() {
		return enchManager;
	}

	public Comp getComp() {
		return compatibility;
	}

	public MetricsLite getMetrics() {
		return metrics;
	}
}
