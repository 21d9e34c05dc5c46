/*
 * Runs a two-page menu. openMenu shows one book per enchantment at its top level. Clicking a book
 * opens a page with that enchantment's books from level 1 upward and a back item in slot 8.
 * Clicking a level book gives the player a copy and closes the page. The back item is recognised
 * only because it carries no enchantments.
 */
package ml.jadss.jadenchs.listeners;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.management.EnchantInfo;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** The enchant menu and its level pages, known by their titles. */
public class GuiListener implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		final String title = e.getInventory().getTitle();
		final boolean enchantMenu = title.equals(JadEnchs.getInstance().getComp().getMessage("menu.inventory.title"));
		if (!enchantMenu && !title.equals(JadEnchs.getInstance().getComp().getMessage("menu.inventory.levelsTitle"))) {
			return;
		}
		// Cancelled before the slot check, so clicks on the player's own inventory while a page is
		// open are blocked too.
		e.setCancelled(true);
		final ItemStack item = e.getCurrentItem();
		// Raw slots past the menu's size are the player's own inventory.
		if (item == null || item.getType().equals(Material.AIR) || e.getRawSlot() >= e.getInventory().getSize()) {
			return;
		}
		final Player pl = (Player) e.getWhoClicked();
		if (item.getItemMeta().getEnchants().isEmpty()) { // the back item
			openMenu(pl);
		} else if (enchantMenu) {
			// A menu book carries a single enchantment, so its first key is the one whose levels
			// are shown.
			openLevels(pl, item.getItemMeta().getEnchants().keySet().iterator().next());
		} else {
			// A clone is given, so the page keeps its own book.
			pl.getInventory().addItem(item.clone());
			pl.closeInventory();
		}
	}

	public static void openMenu(Player pl) {
		final Inventory menu = Bukkit.createInventory(null, 9, JadEnchs.getInstance().getComp().getMessage("menu.inventory.title"));
		// getEnchants is a LinkedHashMap, so the books follow the NAMES order; the nine names fill
		// the nine slots.
		for (EnchantInfo info : JadEnchs.getInstance().getEnchManager().getEnchants().values()) {
			menu.addItem(book(info.getEnchantment(), info.getLevel()));
		}
		pl.openInventory(menu);
	}

	private static void openLevels(Player pl, Enchantment ench) {
		final Inventory levels = Bukkit.createInventory(null, 9, JadEnchs.getInstance().getComp().getMessage("menu.inventory.levelsTitle"));
		for (int level = 1; level <= ench.getMaxLevel(); level++) {
			levels.addItem(book(ench, level));
		}
		levels.setItem(8, item("menu.inventory.backItem.material", JadEnchs.getInstance().getComp().getMessage("menu.inventory.backItem.name")));
		pl.openInventory(levels);
	}

	private static ItemStack book(Enchantment ench, int level) {
		final ItemStack book = item("enchantedBook.item.material", JadEnchs.getInstance().getComp().getMessage("enchantedBook.item.name").replace("%enchant%", ench.getName()).replace("%level%", String.valueOf(level)));
		book.addUnsafeEnchantment(ench, level);
		return book;
	}

	private static ItemStack item(String materialPath, String name) {
		final ItemStack item = new ItemStack(JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString(materialPath)));
		final ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
}
