/*
 * Finishes the step that a right click on a book began. When a player with a waiting entry starts
 * sneaking while holding an item that is not a book, it takes one matching book from the inventory
 * and puts its enchantment and level on the held item. It then clears the entry.
 */
package ml.jadss.jadenchs.listeners;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.management.EnchantInfo;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerSneakListener implements Listener {

	@EventHandler
	public void onSneak(PlayerToggleSneakEvent e) {
		final Player pl = e.getPlayer();
		final EnchantInfo info = JadEnchs.getInstance().getWaitingToEnchant().get(pl.getUniqueId());
		// Only the press into sneaking counts; standing up again does nothing.
		if (info == null || !e.isSneaking()) {
			return;
		}
		final Material bookMaterial = JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material"));
		final ItemStack item = pl.getItemInHand();
		// The entry is kept on this path, so the player can take an item in hand and sneak again.
		if (item == null || item.getType().equals(Material.AIR) || item.getType().equals(bookMaterial)) {
			pl.sendMessage(JadEnchs.getInstance().getComp().getMessage("messages.holdAnItem"));
			return;
		}
		final ItemStack[] contents = pl.getInventory().getContents();
		for (int slot = 0; slot < contents.length; slot++) {
			final ItemStack book = contents[slot];
			// Only a book with exactly the waiting level counts; if none is found, no message is
			// sent and the entry stays.
			if (book != null && book.getType().equals(bookMaterial) && book.getEnchantmentLevel(info.getEnchantment()) == info.getLevel()) {
				book.setAmount(book.getAmount() - 1);
				// A stack of 3 books becomes 2; the last book empties the slot.
				pl.getInventory().setItem(slot, book.getAmount() > 0 ? book : null);
				item.addUnsafeEnchantment(info.getEnchantment(), info.getLevel());
				JadEnchs.getInstance().getWaitingToEnchant().remove(pl.getUniqueId());
				pl.sendMessage(JadEnchs.getInstance().getComp().getMessage("messages.enchanted"));
				return;
			}
		}
	}
}
