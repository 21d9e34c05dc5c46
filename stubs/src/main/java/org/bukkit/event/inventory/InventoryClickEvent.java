// Stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {
	private final Player who;
	private final int rawSlot;

	public InventoryClickEvent(Player who, int rawSlot) { this.who = who; this.rawSlot = rawSlot; }
	public Player getWhoClicked() { return who; }
	public Inventory getInventory() { return who.getOpenInventory(); }
	public int getRawSlot() { return rawSlot; }
	/**
	 * Raw slot indexes one inventory, not Bukkit's two-part view.
	 */
	public ItemStack getCurrentItem() { return getInventory().getItem(rawSlot); }
}
