/*
 * Applies the whitelist state kept in the plugin config each time a player joins. A queued removal
 * is checked first and kicks the player whether or not the whitelist is active. Otherwise, when
 * the status key is present, a UUID entry lets the player stay, a name entry is turned into a UUID
 * entry, and a one-time entry is used up and announced. Anyone without an entry is kicked.
 */
package de.BraroVex.events;

import de.BraroVex.mainclass.main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Whitelist_JoinEvent implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        FileConfiguration conf = main.getPlugin().getConfig();
        FileConfiguration message = main.getMessages();


        // This check comes before the status check, so a queued removal also wipes the name and
        // UUID entries and kicks the player even while the whitelist is off.
        if (conf.contains("Whitelist.toremove." + p.getName())) {
            main con = main.getPlugin();
            conf.set("Whitelist.toremove." + p.getName(), null);
            conf.set("Whitelist.names." + p.getName(), null);
            conf.set("Whitelist.list." + p.getUniqueId(), null);
            con.saveConfig();
            con.reloadConfig();

            p.kickPlayer("§cDu wurdest von der Whitelist entfernt.");
        } else {
            // The second argument makes the check ignore default values, so this tests whether the
            // key exists in the loaded config itself, not whether its value is true.
            if (conf.contains("Settings.Status.enabled", true)) {
                if (conf.contains("Whitelist.list." + p.getUniqueId())) {
                    p.sendMessage(main.prefix + "§7Die Whitelist ist auf diesem Server aktiv.");
                } else if (conf.contains("Whitelist.names." + p.getName())) {
                    main con = main.getPlugin();
                    conf.set("Whitelist.names." + p.getName(), null);
                    // Example: names.Steve is replaced by list.<Steve's UUID>: true, so later
                    // joins match by UUID even if the player changes name.
                    conf.set("Whitelist.list." + p.getUniqueId(), true);
                    con.saveConfig();
                    con.reloadConfig();

                    p.sendMessage(main.prefix + "§7Deine UUID wurde nun der Whitelist hinzugefügt.");
                } else if (conf.contains("Whitelist.onetime." + p.getName())) {
                    main con = main.getPlugin();

                    // The entry is deleted before the messages are sent, so on the next join this
                    // player falls through to the kick branch.
                    conf.set("Whitelist.onetime." + p.getName(), null);
                    con.saveConfig();
                    con.reloadConfig();

                    p.sendMessage(main.prefix + "§7Die Whitelist ist auf diesem Server aktiv.");
                    p.sendMessage(main.prefix + "§cDu wurdest dazu berechtigt diesen Server §eeinmal§c zu betreten.");
                    p.sendMessage(main.prefix + "§cDu kannst den Server ab jetzt nicht mehr betreten.");
                    // Both notices go only to online players holding wlm.onetime.
                    Bukkit.broadcast(main.prefix + "§e" + p.getName() + "§7 hat seinen §cOnetime-Token§7 genutzt.", "wlm.onetime");
                    Bukkit.broadcast(main.prefix + "§7Onetime-Token wurde von §e" + p.getName() + "§7 entfernt.", "wlm.onetime");
                } else {
                    // The kick text is read from the messages file on every kick rather than taken
                    // from main.kickmessage, with %BREAK% turned into a line break.
                    p.kickPlayer(message.getString("message.notwhitelisted").replace("&", "§").replace("%BREAK%", "\n"));

                }
            }
        }
    }
}
