// Stand-in.
package org.bukkit.enchantments;

import java.util.*;

public abstract class Enchantment {
	private static final Map<String, Enchantment> byName = new HashMap<>();
	private static boolean acceptingNew;

	/**
	 * The id is dropped here; Bukkit's keeps it and registers by it too.
	 */
	public Enchantment(int id) {}
	public abstract String getName();
	public abstract int getMaxLevel();
	public static Enchantment getByName(String name) { return byName.get(name); }

	public static void registerEnchantment(Enchantment enchantment) {
		if (byName.containsKey(enchantment.getName())) throw new IllegalArgumentException("Already registered");
		if (!acceptingNew) throw new IllegalStateException("Not accepting new enchantments");
		byName.put(enchantment.getName(), enchantment);
	}
}
