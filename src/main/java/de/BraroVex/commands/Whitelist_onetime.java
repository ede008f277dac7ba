/*
 * Lets a player with wlm.onetime record a one-time entry under Whitelist.onetime.<name>, with a
 * note saying who added it, and then saves and reloads the config. If the named player is online,
 * the key uses that player's exact name. Otherwise it uses the typed argument as it stands, which
 * is why case matters.
 */
package de.BraroVex.commands;

import static de.BraroVex.mainclass.main.noperm;
import static de.BraroVex.mainclass.main.prefix;

import de.BraroVex.mainclass.main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Whitelist_onetime implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player) sender;
			FileConfiguration conf = main.getPlugin().getConfig();
			main con = main.getPlugin();
			if(p.hasPermission("wlm.onetime")) {
				// Only "add <name>" is accepted. Any other shape of arguments prints the usage
				// text.
				if(args.length == 2 && args[0].equalsIgnoreCase("add")) {
					// This resolves the argument to an online player, or returns null if there is
					// none.
					Player t = Bukkit.getPlayer(args[1]);
					if(t != null) {
						conf.set("Whitelist.onetime." + t.getName(), "onetime added by " + p.getName());
						con.saveConfig();
						con.reloadConfig();
						p.sendMessage(prefix + "§7Der Spieler §e" + t.getName() + "§7 kann den Server nun §aeinmal§7 betreten§7.");
						return true;
					} else conf.set("Whitelist.onetime." + args[1], "onetime added by " + p.getName());
					con.saveConfig();
					con.reloadConfig();
					p.sendMessage(prefix + "§eHinweis:§7 Bitte achte auf Groß- und Kleinschreibung.");
					p.sendMessage(prefix + "§7Der Spieler §e" + args[1] + "§7 kann den Server nun §aeinmal§7 betreten§7.");
					return true;
				} else {
					p.sendMessage(prefix + "§7Dieser Befehl erlaubt dem angegebenen Spieler, den Server §aeinmal§7 während einer aktivierten Whitelist zu betreten.");
					p.sendMessage(prefix + "§7Bitte benutze §e/wlonetime add §7<§eName§7>");
					return true;
				}
			}
			p.sendMessage(noperm);
			return true;
		}else {
			// Non-player senders are rejected with the player-only message.
			sender.sendMessage(prefix + main.getMessages().getString("message.playeronly").replace("&", "§"));
			return false;
		}
	}

}
