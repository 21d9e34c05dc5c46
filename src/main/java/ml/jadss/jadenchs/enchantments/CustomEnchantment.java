/*
 * An enchantment defined only by an id and a name, with levels 1 to 5, target ALL, no conflicts
 * and every item accepted; its level 5 is the top level that EnchantManager stores and the level
 * page counts up to.
 */
package ml.jadss.jadenchs.enchantments;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class CustomEnchantment extends Enchantment {
	private final String name;

	public CustomEnchantment(int id, String name) {
		super(id);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getMaxLevel() {
		return 5;
	}

	public int getStartLevel() {
		return 1;
	}

	public EnchantmentTarget getItemTarget() {
		return EnchantmentTarget.ALL;
	}

	public boolean conflictsWith(Enchantment other) {
		return false;
	}

	public boolean canEnchantItem(ItemStack item) {
		return true;
	}
}
