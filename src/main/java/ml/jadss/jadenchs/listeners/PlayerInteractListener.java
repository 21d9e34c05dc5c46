/*
 * Begins putting a book on an item. On a right click at air or at a block with an item of the
 * configured book material in hand, it finds the first manager enchantment, in NAMES order, that
 * the item carries. It stores that enchantment with the item's level under the player's UUID and
 * tells the player to hold an item and sneak.
 */
package ml.jadss.jadenchs.listeners;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.management.EnchantInfo;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractListener implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (!e.getAction().equals(Action.RIGHT_CLICK_AIR) && !e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			return;
		}
		if (e.getItem() == null || !e.getItem().getType().equals(JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material")))) {
			return;
		}
		for (EnchantInfo info : JadEnchs.getInstance().getEnchManager().getEnchants().values()) {
			final int level = e.getItem().getEnchantmentLevel(info.getEnchantment());
			if (level > 0) {
				// A later book replaces any earlier entry for the same player.
				JadEnchs.getInstance().getWaitingToEnchant().put(e.getPlayer().getUniqueId(), new EnchantInfo(info.getEnchantment(), level));
				e.getPlayer().sendMessage(JadEnchs.getInstance().getComp().getMessage("messages.holdItemAndSneak"));
				return;
			}
		}
	}
}
