package ml.jadss.jadenchs.listeners;

import java.util.UUID;

import ml.jadss.jadenchs.JadEnchs;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/** The cancel word stops the wait. Called off the main thread, so it touches no inventory. */
public class PlayerChatListener implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		final UUID uuid = e.getPlayer().getUniqueId();
		if (JadEnchs.getInstance().getWaitingToEnchant().containsKey(uuid) && e.getMessage().equalsIgnoreCase(JadEnchs.getInstance().getConfig().getString("enchantedBook.cancelWord"))) {
			e.setCancelled(true);
			JadEnchs.getInstance().getWaitingToEnchant().remove(uuid);
			e.getPlayer().sendMessage(JadEnchs.getInstance().getComp().getMessage("messages.cancelled"));
		}
	}
}
