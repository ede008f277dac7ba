/*
 * Runs the admin command: holders of wlm.admin get a help listing, a two-step reset, a permission
 * table, version info and a reload, while players holding only wlm.editlist, wlm.toggle or
 * wlm.onetime see which commands they may use instead. A reset is two calls. "reset"/"resetplugin"
 * or "resetmessages" puts the player into one of two static pending lists, and a later
 * "resetconfirm" carries out whichever reset is pending. Calling either reset subcommand again
 * while one is pending aborts it. Message texts come from the messages config, with "&" turned
 * into "§" so colour codes work.
 */
package de.BraroVex.commands;

import static de.BraroVex.mainclass.main.noperm;
import static de.BraroVex.mainclass.main.prefix;
import static de.BraroVex.mainclass.main.support_date;
import static de.BraroVex.mainclass.main.version;
import static de.BraroVex.mainclass.main.version_channel;
import static de.BraroVex.mainclass.main.version_date;

import de.BraroVex.mainclass.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Whitelist_Admin implements CommandExecutor{
	/**
	 * Players who asked for a config reset and still owe a resetconfirm. The list is static, so it
	 * lasts between command calls and is shared by every player.
	 */
	public static List<Player> resetconfirm = new ArrayList<Player>();
	/**
	 * Players who asked for a messages reset and still owe a resetconfirm. It is shared the same
	 * way as resetconfirm.
	 */
	public static List<Player> messageresetconfirm = new ArrayList<Player>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		// Only players reach the subcommands; any other sender gets the player-only text and a
		// false return.
		if(sender instanceof Player){
			Player p = (Player) sender;
    		FileConfiguration message = main.getMessages();
			if(p.hasPermission("wlm.admin")) {
				// With no arguments the command only prints the syntax help.
				if(args.length == 0) {
					p.sendMessage(prefix + message.getString("message.wladmin-syntaxheader").replace("&", "§"));
					p.sendMessage(prefix + message.getString("message.wladmin-syntax-reset").replace("&", "§"));
					p.sendMessage(prefix + message.getString("message.wladmin-syntax-permissons").replace("&", "§"));
					p.sendMessage(prefix + message.getString("message.wladmin-syntax-support").replace("&", "§"));
					p.sendMessage(prefix + message.getString("message.wladmin-syntax-listavailablecmd").replace("&", "§"));
					return true;
				}
				if(args.length == 1) {
					//-------------------------------- resetplugin
					if(args[0].equalsIgnoreCase("resetplugin") || args[0].equalsIgnoreCase("reset")) {
						// Running reset while a messages reset is pending cancels it. clear()
						// empties the whole list, so it drops the pending request of every player,
						// not just this one.
						if(messageresetconfirm.contains(p)) {
							p.sendMessage(prefix + message.getString("message.wladmin-reset-abort").replace("&", "§"));
							messageresetconfirm.clear();
							return true;
						}
						if(resetconfirm.contains(p)) {
							p.sendMessage(prefix + message.getString("message.wladmin-reset-abort").replace("&", "§"));
							resetconfirm.clear();
							return true;
						} else p.sendMessage(prefix + message.getString("message.wladmin-reset-whattoreset-header").replace("&", "§"));
						p.sendMessage(prefix + message.getString("message.wladmin-reset-wtr-status").replace("&", "§"));
						p.sendMessage(prefix + message.getString("message.wladmin-reset-wtr-whitelist").replace("&", "§"));
						p.sendMessage(" ");
						p.sendMessage(prefix + message.getString("message.wladmin-reset-whatNOTtoreset-header").replace("&", "§"));
						p.sendMessage(prefix + "§7- §eAngepasste Nachrichten (z.B. Prefix)");
						p.sendMessage(" ");
						p.sendMessage(prefix + message.getString("message.wladmin-reset-require-confirmation").replace("&", "§"));
						// The player's next resetconfirm now takes the config-reset branch.
						resetconfirm.add(p);
						return true;
					}
					//--------------------------------- resetmessages
					if(args[0].equalsIgnoreCase("resetmessages")) {
						// This mirrors the reset branch: a pending request of either kind is
						// aborted instead of a new one being started.
						if(resetconfirm.contains(p)) {
							p.sendMessage(prefix + message.getString("message.wladmin-reset-abort").replace("&", "§"));
							resetconfirm.clear();
							return true;
						}
						if(messageresetconfirm.contains(p)) {
							p.sendMessage(prefix + message.getString("message.wladmin-reset-abort").replace("&", "§"));
							messageresetconfirm.clear();
							return true;
						}
						p.sendMessage(prefix + message.getString("message.wladmin-messagereset-warning").replace("&", "§"));
						p.sendMessage(prefix + message.getString("message.wladmin-messagereset-warning2").replace("&", "§"));
						messageresetconfirm.add(p);
						return true;
					}
					//---------------------------------- resetconfirm
					if(args[0].equalsIgnoreCase("resetconfirm")) {
						// A player is only added to a list while in neither, so at most one of the
						// two branches below can match.
						if(resetconfirm.contains(p)) {
							resetconfirm.clear();
							FileConfiguration conf = main.getPlugin().getConfig();
							main con = main.getPlugin();
							p.sendMessage(prefix + message.getString("message.wladmin-resetconfirmed-starting").replace("&", "§"));
							// Setting a key to null removes it. saveConfig writes the file and
							// reloadConfig reads it back. Removing Settings.Status.enabled also
							// switches the whitelist off, because the toggle command treats the
							// key's presence as "on".
							conf.set("Whitelist.list", null);
							conf.set("Whitelist.toremove", null);
							conf.set("Whitelist.onetime", null);
							conf.set("Whitelist.list", null);
							conf.set("Whitelist.names", null);
							conf.set("Settings.Status.enabled", null);
							con.saveConfig();
							con.reloadConfig();
							p.sendMessage(prefix + message.getString("message.wladmin-resetconfirmed-completed").replace("&", "§"));
							return true;
						}
						if(messageresetconfirm.contains(p)) {
							messageresetconfirm.clear();
							p.sendMessage(prefix + message.getString("message.wladmin-resetconfirmed-starting").replace("&", "§"));
							// The completion text is read before the wipe, because after the
							// "message" section is removed this key is gone from the config.
							String presavedmessage  = message.getString("message.wladmin-resetconfirmed-completed-messages").replace("&", "§");
    						// This removes the whole "message" section, saves the file, then
    						// reloads the server through Bukkit.reload().
    						message.set("message", null);
    						main.saveMessages();
    						Bukkit.reload();
    						p.sendMessage(prefix +  presavedmessage);
							return true;
						} else {
							// Nothing is pending for this player, so they are told to run a reset
							// command first.
							p.sendMessage(prefix + message.getString("message.wladmin-resetconfirmed-runfirst").replace("&", "§"));
							return true;
						}
					}
					//------------------------------------ perms
					if(args[0].equalsIgnoreCase("perms")|| args[0].equalsIgnoreCase("permissions")) {
						// A fixed table that maps each command to the permission it checks.
						p.sendMessage(prefix + "§7Berechtigungen:");
						p.sendMessage(prefix + "§e/wladmin §7- §ewlm.admin");
						p.sendMessage(prefix + "§e/wlist §7- §ewlm.editlist");
						p.sendMessage(prefix + "§e/wl §7- §ewlm.toggle ");
						p.sendMessage(prefix + "§e/wlonetime §7- §ewlm.onetime ");
						return true;
					}
					
					//------------------------------------- list
					if(args[0].equalsIgnoreCase("list")) {
						// This gives the same output as the branch for players without wlm.admin:
						// one line per extra permission the player holds.
						p.sendMessage(prefix + message.getString("message.wladmin-nopermission-header").replace("&", "§"));
						if(p.hasPermission("wlm.editlist")) {p.sendMessage(prefix + message.getString("message.wladmin-nopermission-avail-editlist").replace("&", "§")); }
						if(p.hasPermission("wlm.onetime"))  {p.sendMessage(prefix + message.getString("message.wladmin-nopermission-avail-onetime").replace("&", "§")); }
						if(p.hasPermission("wlm.toggle"))	{p.sendMessage(prefix + message.getString("message.wladmin-nopermission-avail-toggle").replace("&", "§")); }
						return true;
					}
					
					//------------------------------------- support
					if(args[0].equalsIgnoreCase("support")) {
						// These values are static fields of the main class and are not read from
						// the messages config.
						p.sendMessage(prefix + "§7Plugin-Version: §e" + version);
						p.sendMessage(prefix + "§7Versions-Channel: §e" + version_channel);
						p.sendMessage(prefix + "§7Diese Version ist vom: §e" + version_date);
						p.sendMessage(prefix + "§7Diese Version erhält Support bis zum: §e" + support_date);
						return true;
					}
					
					//----------------------------------- reload
					if(args[0].equalsIgnoreCase("reload")) {
						// This reloads both the main config and the messages config from disk.
						main.getPlugin().reloadConfig();
						main.reloadMessages();
						p.sendMessage(prefix + message.getString("message.wladmin-reload-success").replace("&", "§"));
						return true; 
					}
					
					else p.sendMessage(prefix + message.getString("message.wladmin-unknownarg").replace("&", "§"));
					return true;
				} else p.sendMessage(prefix + message.getString("message.wladmin-unknownarg").replace("&", "§"));
				return true;
			} else if(p.hasPermission("wlm.editlist") || p.hasPermission("wlm.toggle") || p.hasPermission("wlm.onetime")) {
				p.sendMessage(prefix + message.getString("message.wladmin-nopermission-header").replace("&", "§"));
				if(p.hasPermission("wlm.editlist")) {p.sendMessage(prefix + message.getString("message.wladmin-nopermission-avail-editlist").replace("&", "§")); }
				if(p.hasPermission("wlm.onetime"))  {p.sendMessage(prefix + message.getString("message.wladmin-nopermission-avail-onetime").replace("&", "§")); }
				if(p.hasPermission("wlm.toggle"))	{p.sendMessage(prefix + message.getString("message.wladmin-nopermission-avail-toggle").replace("&", "§")); }
				return true;
			} else p.sendMessage(noperm);
			return true;
		}else {
			// Console output joins a fixed German text with the configured player-only message.
			sender.sendMessage(prefix + "Vollständige Funktionen nur für Spieler verfügbar: " +  main.getMessages().getString("message.playeronly").replace("&", "§"));
			return false;
		}
	}
}
