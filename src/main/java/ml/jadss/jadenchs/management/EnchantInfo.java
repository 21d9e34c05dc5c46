/*
 * Pairs an enchantment with a level: the manager's top level, or the level of a player's waiting
 * book.
 */
package ml.jadss.jadenchs.management;

import org.bukkit.enchantments.Enchantment;

public class EnchantInfo {
	private final Enchantment enchantment;
	private final int level;

	public EnchantInfo(Enchantment enchantment, int level) {
		this.enchantment = enchantment;
		this.level = level;
	}

	public Enchantment getEnchantment() {
		return enchantment;
	}

	public int getLevel() {
		return level;
	}
}
