/*
 * A bStats Metrics subclass that passes the plugin and service id straight through.
 */
package ml.jadss.jadenchs.management;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite extends Metrics {

	public MetricsLite(JavaPlugin plugin, int serviceId) {
		super(plugin, serviceId);
	}
}
