/*
 * Replies to any sender, player or console, with a credit line, and points senders who hold
 * wlm.admin to /wladmin.
 */
package de.BraroVex.commands;

import static de.BraroVex.mainclass.main.prefix;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Whitelist_info implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		sender.sendMessage(prefix + "§7Dieser Server nutzt §cWhitelist-Manager §7von §cMaxMuster§7.");
		if(sender.hasPermission("wlm.admin")) {
			sender.sendMessage(prefix + "§aDu hast Zugriff auf das Administrationstool, dieses findest du unter §e/wladmin");
		}
		return false;
	}

}
