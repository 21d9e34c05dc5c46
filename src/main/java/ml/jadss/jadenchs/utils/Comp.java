/*
 * Turns config strings into a Material by Bukkit's case-insensitive name match, and into messages
 * with & colour codes translated.
 */
package ml.jadss.jadenchs.utils;

import ml.jadss.jadenchs.JadEnchs;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class Comp {

	public Material matParser(String material) {
		return Material.matchMaterial(material);
	}

	public String getMessage(String path) {
		return ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString(path));
	}
}
