/*
 * Answers the plugin command: a sender that is not a player gets the onlyPlayers message, and a
 * player gets the enchant menu from GuiListener.openMenu; both paths return true.
 */
package ml.jadss.jadenchs.commands;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.listeners.GuiListener;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class JadEnchsCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(JadEnchs.getInstance().getComp().getMessage("messages.onlyPlayers"));
			return true;
		}
		GuiListener.openMenu((Player) sender);
		return true;
	}
}
