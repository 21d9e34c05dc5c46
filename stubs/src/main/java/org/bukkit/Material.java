// Stand-in.
package org.bukkit;

public enum Material {
	AIR, LOG, BARRIER, ENCHANTED_BOOK, BOW, DIAMOND_CHESTPLATE, DIAMOND_BOOTS;

	/**
	 * A null name gives null here; Bukkit's throws.
	 */
	public static Material matchMaterial(String name) {
		for (Material material : values()) if (material.name().equalsIgnoreCase(name)) return material;
		return null;
	}
}
