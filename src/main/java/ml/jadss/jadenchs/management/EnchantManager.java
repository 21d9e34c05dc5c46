/*
 * Creates one CustomEnchantment per entry in NAMES, keeps them in insertion order, and registers
 * each with Bukkit by reflection when asked.
 */
package ml.jadss.jadenchs.management;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.enchantments.CustomEnchantment;

import org.bukkit.enchantments.Enchantment;

/** Builds the enchantments in the menu's order, each mapped to its highest level. */
public class EnchantManager {
	private static final String[] NAMES = { "damage", "heal", "health_boost", "lumberjack", "rocket", "speed", "strike", "unstable_arrows", "haste" };

	private final LinkedHashMap<String, EnchantInfo> enchants = new LinkedHashMap<>();

	public EnchantManager(boolean register) {
		for (int i = 0; i < NAMES.length; i++) {
			// The id is 100 plus the index, so damage gets 100 and haste, the ninth name, gets
			// 108.
			final Enchantment ench = new CustomEnchantment(100 + i, NAMES[i]);
			enchants.put(NAMES[i], new EnchantInfo(ench, ench.getMaxLevel()));
			// With register false, the enchantments exist only in this map, and
			// Enchantment.getByName does not know them.
			if (register) {
				register(ench);
			}
		}
	}

	private void register(Enchantment ench) {
		try {
			// A started server takes no new enchantments until this is set.
			final Field acceptingNew = Enchantment.class.getDeclaredField("acceptingNew");
			acceptingNew.setAccessible(true);
			acceptingNew.set(null, true);
			Enchantment.registerEnchantment(ench);
		} catch (ReflectiveOperationException | IllegalArgumentException e) {
			JadEnchs.getInstance().getLogger().warning("Could not register " + ench.getName() + ": " + e);
		}
	}

	public LinkedHashMap<String, EnchantInfo> getEnchants() {
		return enchants;
	}
}
