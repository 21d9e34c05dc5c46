// Stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private ItemStack chestplate, boots;

	public PlayerInventory() { super(36, "Inventory"); }
	/**
	 * Hand is slot 0, not Bukkit's selected slot.
	 */
	public ItemStack getItemInHand() { return getItem(0) == null ? new ItemStack(Material.AIR) : getItem(0); }
	public void setItemInHand(ItemStack item) { setItem(0, item); }
	public ItemStack getChestplate() { return chestplate; }
	public void setChestplate(ItemStack item) { chestplate = item; }
	public ItemStack getBoots() { return boots; }
	public void setBoots(ItemStack item) { boots = item; }
}
