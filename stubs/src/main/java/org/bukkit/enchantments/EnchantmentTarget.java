// Stand-in.
package org.bukkit.enchantments;

public enum EnchantmentTarget { ALL }
