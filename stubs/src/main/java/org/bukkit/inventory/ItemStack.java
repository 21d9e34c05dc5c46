// Stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) { this(type, 1); }
	public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public ItemMeta getItemMeta() { return type == Material.AIR ? null : meta.clone(); }
	/**
	 * Null meta throws here; Bukkit accepts null to clear it.
	 */
	public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }
	public int getEnchantmentLevel(Enchantment ench) { return meta.getEnchantLevel(ench); }
	public void addUnsafeEnchantment(Enchantment ench, int level) { meta.addEnchant(ench, level, true); }
	public ItemStack clone() { ItemStack copy = new ItemStack(type, amount); copy.setItemMeta(meta); return copy; }
}
