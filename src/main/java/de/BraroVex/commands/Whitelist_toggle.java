/*
 * Switches the whitelist on or off. The state is the mere presence of Settings.Status.enabled:
 * "on" writes the string "true", "off" removes the key, and every change is saved and reloaded.
 * "enforce" kicks each online player whose UUID is not a key under Whitelist.list, then switches
 * the whitelist on. A console sender with wlm.toggle can only disable it.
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

public class Whitelist_toggle implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player) sender;
			FileConfiguration conf = main.getPlugin().getConfig();
			FileConfiguration message = main.getMessages();
			main con = main.getPlugin();
			if(p.hasPermission("wlm.toggle")) {
				if(args.length == 1) {
					if(args[0].equalsIgnoreCase("on")) {
						// Only whether the key exists is checked, never its value.
						if(conf.contains("Settings.Status.enabled")) {
							p.sendMessage(prefix + "§7Die Whitelist ist bereits §aaktiviert§7.");
							return true;
						} else {
							conf.set("Settings.Status.enabled", "true");
							con.saveConfig();
							con.reloadConfig();
							p.sendMessage(prefix + "§7Du hast die Whitelist §aaktiviert§7.");
							return true;
						}
					} else if(args[0].equalsIgnoreCase("off")) {
						if(!conf.contains("Settings.Status.enabled")) {
							p.sendMessage(prefix + message.getString("message.wltoggle-disable-already").replace("&", "§"));
							return true;
						} else {
							conf.set("Settings.Status.enabled", null);
							con.saveConfig();
							con.reloadConfig();
							p.sendMessage(prefix + "§7Du hast die Whitelist §cdeaktiviert§7.");
							return true;
						}	
					} else if(args[0].equalsIgnoreCase("enforce")) {
						p.sendMessage(prefix + "§7Die Whitelist wird durchgesetzt...");
						for(Player ap : Bukkit.getOnlinePlayers()) {
							// The check uses UUID keys under Whitelist.list only; one-time entries
							// are not consulted here. In the kick text, %BREAK% becomes a newline
							// so the message can span several lines.
							if(!conf.contains("Whitelist.list." + ap.getUniqueId())) {
								ap.kickPlayer(message.getString("message.notwhitelisted").replace("&", "§").replace("%BREAK%", "\n"));
								p.sendMessage(prefix + "§c" + ap.getDisplayName() + "§7 wurde vom Server entfernt.");
							}
						}
						p.sendMessage(prefix + "§aDie Whitelist wurde durchgesetzt.");
						// Enforce enables the whitelist whether or not it was already on.
						conf.set("Settings.Status.enabled", "true");
						con.saveConfig();
						con.reloadConfig();
						p.sendMessage(prefix + "§7Die Whitelist ist jetzt §aaktiv§7.");
						return true;
					}
				}
				// Reached when the argument count is not one or the argument is not on, off or
				// enforce.
				p.sendMessage(prefix + "§7Bitte benutze §e/wl §7<§eon§7/§eoff§7/§eenforce§7>");
				return true;
			}
			sender.sendMessage(noperm);
			return true;
		}else {
			// The console path removes the key, disabling the whitelist if the sender has
			// permission. It still sends the player-only text and returns false afterwards.
			if(sender.hasPermission("wlm.toggle")) {
				main.getPlugin().getConfig().set("Settings.Status.enabled", null);
				main.getPlugin().saveConfig();
				main.getPlugin().reloadConfig();
				sender.sendMessage(main.getMessages().getString("message.wltoggle-disable-success").replace("&", "§"));
			}
			sender.sendMessage(prefix + main.getMessages().getString("message.playeronly").replace("&", "§"));
			return false;
		}
	}

}
