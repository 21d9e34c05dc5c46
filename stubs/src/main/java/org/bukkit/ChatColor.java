// Stand-in.
package org.bukkit;

public final class ChatColor {
	public static String translateAlternateColorCodes(char alt, String text) {
		// The code letter keeps its case here; Bukkit lowercases it.
		return text.replaceAll(java.util.regex.Pattern.quote("" + alt) + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
	}
}
