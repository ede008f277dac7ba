/*
 * Handles /wlist add and /wlist remove for players who hold wlm.editlist, editing the whitelist
 * sections of the plugin config. An online target is stored under Whitelist.list by UUID. An
 * offline name is stored under Whitelist.names, and the join listener later turns it into a UUID
 * entry. Removing a name that has no entry queues it under Whitelist.toremove, which the join
 * listener acts on at that player's next join. Every change is written to disk with saveConfig and
 * then read back with reloadConfig.
 */
package de.BraroVex.commands;

import de.BraroVex.mainclass.main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Whitelist_wlist implements CommandExecutor {
    /**
     * Returns true for every player sender, even on usage errors, so Bukkit prints no usage text;
     * only non-player senders get false, which makes Bukkit also show the command's usage.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            FileConfiguration conf = main.getPlugin().getConfig();
            main con = main.getPlugin();

            // Players without the permission get no reply at all.
            if (p.hasPermission("wlm.editlist")) {
                if (args.length == 2) {
                    if (args[0].equalsIgnoreCase("add")) {
                        // Resolves online players only; for anyone offline t is null and the raw
                        // argument is used as a name.
                        Player t = Bukkit.getPlayer(args[1]);

                        if (t != null) {
                            // A pending name entry also counts as already whitelisted, so a player
                            // added earlier by name is not added a second time by UUID.
                            if (!conf.contains("Whitelist.names." + t.getName())) {
                                if (!conf.contains("Whitelist.list." + t.getUniqueId())) {
                                    conf.set("Whitelist.list." + t.getUniqueId(), "whitelisted by" + p.getName());
                                    // Clears a queued removal for this name, otherwise the join
                                    // listener would kick the player at the next join despite the
                                    // new entry.
                                    conf.set("Whitelist.toremove." + t.getName(), null);
                                    // The save must come before the reload, or the reload would
                                    // read the file without these changes.
                                    con.saveConfig();
                                    con.reloadConfig();
                                    p.sendMessage(main.prefix + "§7Du hast §e" + t.getDisplayName() + "§7 zur Whitelist §ahinzugefügt§7.");
                                } else {
                                    p.sendMessage(main.prefix + "§cFehler:§7 Der Spieler ist bereits freigeschaltet.");
                                    return true;
                                }
                            } else {
                                p.sendMessage(main.prefix + "§cFehler:§7 Der Spieler ist bereits freigeschaltet.");
                            }
                        } else {
                            // The name is stored exactly as typed and config keys are
                            // case-sensitive, so "Steve" and "steve" are separate entries; this is
                            // why the case hint below is sent.
                            if (!conf.contains("Whitelist.names." + args[1])) {
                                conf.set("Whitelist.names." + args[1], "whitelisted by" + p.getName());
                                conf.set("Whitelist.toremove." + args[1], null);
                                con.saveConfig();
                                con.reloadConfig();

                                p.sendMessage(main.prefix + "§eHinweis:§7 Bitte achte auf Groß- und Kleinschreibung.");
                                p.sendMessage(main.prefix + "§7Du hast §e" + args[1] + "§7 zur Whitelist §ahinzugefügt§7.");
                            } else {
                                p.sendMessage(main.prefix + "§cFehler:§7 Der Spieler ist bereits freigeschaltet.");
                                return true;
                            }
                        }
                    } else if (args[0].equalsIgnoreCase("remove")) {
                        Player t = Bukkit.getPlayer(args[1]);

                        if (t != null) {
                            // Any of the three entry kinds counts as whitelisted, and all three
                            // are cleared together so no leftover entry lets the player back in.
                            if (conf.contains("Whitelist.names." + t.getName()) || conf.contains("Whitelist.list." + t.getUniqueId()) || conf.contains("Whitelist.onetime." + t.getName())) {
                                conf.set("Whitelist.names." + t.getName(), null);
                                conf.set("Whitelist.list." + t.getUniqueId(), null);
                                conf.set("Whitelist.onetime." + t.getName(), null);
                                con.saveConfig();
                                con.reloadConfig();
                                p.sendMessage(main.prefix + "§7Du hast §e" + t.getDisplayName() + "§7 von der Whitelist §centfernt§7.");
                            } else {
                                p.sendMessage(main.prefix + "§cDieser Spieler ist nicht auf der Whitelist.");
                                return true;
                            }
                        } else {
                            // For an offline target the list section can only match if args[1] is
                            // the UUID string itself, since that section is keyed by UUID.
                            if (conf.contains("Whitelist.names." + args[1]) || conf.contains("Whitelist.list." + args[1]) || conf.contains("Whitelist.onetime." + args[1])) {
                                conf.set("Whitelist.names." + args[1], null);
                                conf.set("Whitelist.list." + args[1], null);
                                conf.set("Whitelist.onetime." + args[1], null);
                                con.saveConfig();
                                con.reloadConfig();
                                p.sendMessage(main.prefix + "§7Du hast §e" + args[1] + "§7 von der Whitelist §centfernt§7.");
                            } else {
                                // Lösch-Queue: wird beim nächsten Join des Spielers ausgeführt

                                conf.set("Whitelist.toremove." + args[1], "Marked for remove by " + p.getName());
                                con.saveConfig();
                                con.reloadConfig();

                                // The queued name must match the joining player's name exactly,
                                // including case, for the removal to apply.
                                p.sendMessage(main.prefix + "§eHinweis:§7 Bitte achte auf Groß- und Kleinschreibung.");
                                p.sendMessage(main.prefix + "§7Der Spieler §c" + args[1] + " §7wurde zur Entfernung markiert.");
                                p.sendMessage(main.prefix + "§7Diese Änderung wird automatisch wirksam, sobald der Spieler versucht sich das nächste mal zu Verbinden.");
                            }
                        }
                    } else {
                        p.sendMessage(main.prefix + "§7Bitte benutze §e/wlist §7<§eadd§7/§eremove§7>");
                    }
                } else {
                    // Reached for any argument count other than two, including none.
                    p.sendMessage(main.prefix + "§7Bitte benutze §e/wlist §7<§eadd§7/§eremove§7>");
                }
            } else {
                return true;
            }
        } else {
            // The text comes from messages.yml, with & colour codes turned into § codes.
            sender.sendMessage(main.prefix + main.getMessages().getString("message.playeronly").replace("&", "§"));
            return false;
        }
        return true;
    }
}
