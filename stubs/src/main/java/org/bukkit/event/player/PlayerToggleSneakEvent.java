// Stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleSneakEvent extends PlayerEvent {
	public PlayerToggleSneakEvent(Player player) { super(player); }
	/**
	 * Negates the player's current state; Bukkit returns the state passed in.
	 */
	public boolean isSneaking() { return !getPlayer().isSneaking(); }
}
