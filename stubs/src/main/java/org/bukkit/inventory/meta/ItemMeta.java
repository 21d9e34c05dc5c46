// Stand-in.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	private String displayName;
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public boolean hasEnchant(Enchantment ench) { return enchants.containsKey(ench); }
	public int getEnchantLevel(Enchantment ench) { return enchants.getOrDefault(ench, 0); }
	public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }
	/**
	 * Flag ignored, any level stored; Bukkit refuses over-max levels without it.
	 */
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) { return enchants.put(ench, level) == null; }
	public ItemMeta clone() { ItemMeta copy = new ItemMeta(); copy.displayName = displayName; copy.enchants.putAll(enchants); return copy; }
}
