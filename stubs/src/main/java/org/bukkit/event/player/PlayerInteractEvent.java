// Stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;

	public PlayerInteractEvent(Player player, Action action) { super(player); this.action = action; }
	public Action getAction() { return action; }
	/**
	 * Empty hand gives AIR here, Bukkit null.
	 */
	public ItemStack getItem() { return getPlayer().getItemInHand(); }
}
