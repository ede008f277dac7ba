/*
 * Serves as the plugin entry point. On enable it loads config.yml and messages.yml, fills in
 * missing default keys, and derives the formatted prefix and message strings. It then registers
 * the command executors and the join listener and starts bStats metrics. Its state is static: the
 * plugin instance, the messages file and configuration, and the derived strings, which other
 * classes read through getPlugin, getMessages and the public fields. The messages must be saved
 * and reloaded before the strings are derived, and plugin must be set before any executor or
 * listener runs.
 */
package de.BraroVex.mainclass;

import de.BraroVex.commands.Whitelist_Admin;
import de.BraroVex.commands.Whitelist_info;
import de.BraroVex.commands.Whitelist_onetime;
import de.BraroVex.commands.Whitelist_toggle;
import de.BraroVex.commands.Whitelist_wlist;
import de.BraroVex.events.Whitelist_JoinEvent;

import java.io.File;
import java.io.IOException;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
    /**
     * Set in onEnable from messages.yml with & codes converted to § codes; reloadMessages alone
     * does not refresh them.
     */
    public static String noperm, prefix, kickmessage;
    /**
     * Written as default values into both files and reported to bStats.
     */
    public static String version = "1.6.6", version_channel = "Stable", version_date = "24.04.2022", support_date = "01.08.2022";


    private static File messagesFile;
    /**
     * reloadMessages replaces this object as a whole, so a reference taken from an earlier
     * getMessages call keeps the old contents.
     */
    private static FileConfiguration data;

    /**
     * Null until onEnable runs, so getPlugin must not be called before the plugin is enabled.
     */
    public static main plugin;

    @Override
    public void onEnable() {
        messagesFile = new File(getDataFolder(), "messages.yml");
        plugin = this;
        // loadConfiguration yields an empty configuration when the file does not exist yet, so a
        // first start works from the defaults added below.
        data = YamlConfiguration.loadConfiguration(messagesFile);
        PluginManager pm = Bukkit.getPluginManager();

        getConfig().addDefault("Config-Version", version);
        // With copyDefaults on, saveConfig writes Config-Version into config.yml only where the
        // key is missing; an existing value is kept.
        getConfig().options().copyDefaults(true);
        saveConfig();

        data.addDefault("File-Version", version);
        data.addDefault("File-Channel", version_channel);

        data.addDefault("message.prefix", "&7[&cWhitelist&7] ");
        data.addDefault("message.nopermission", "&cYou do not have permissions to execute this command.");
        data.addDefault("message.notwhitelisted", "&cWhitelist-Manager %BREAK% &7Hier ist eine Whitelist aktiv.");
        data.addDefault("message.playeronly", "&cDieser Befehl kann nur durch Spieler ausgeführt werden!");
        data.addDefault("message.wladmin-nopermission-header", "&aDu hast Zugriff auf folgende Befehle:");
        data.addDefault("message.wladmin-nopermission-avail-editlist", "&e/wlist &7- Hier kannst du Spieler zur Whitelist hinzufügen und entfernen.");
        data.addDefault("message.wladmin-nopermission-avail-toggle", "&e/wl&7, &e/whitelist&7, &e/wltoggle &7- Schalte die Whitelist ein oder aus.");
        data.addDefault("message.wladmin-nopermission-avail-onetime", "&e/wlonetime &7- Erlaube einem Spieler den Server &aeinmalig&7 zu betreten.");
        data.addDefault("message.wladmin-nopermission-avail-editlist", "&e/wlist &7- Hier kannst du Spieler zur Whitelist hinzufügen und entfernen.");
        data.addDefault("message.wladmin-unknownarg", "&7Bitte benutze &e/wladmin &7oder &e/wladmin <Befehl>");
        data.addDefault("message.wladmin-syntaxheader", "&7Verwende einen der folgenden Befehle:");
        data.addDefault("message.wladmin-syntax-reset", "&e/wladmin reset&7 - Nutze diesen Befehl um das Plugin zurückzusetzen");
        data.addDefault("message.wladmin-syntax-permissons", "&e/wladmin perms&7 - Erhalte eine Liste aller Berechtigungen");
        data.addDefault("message.wladmin-syntax-support", "&e/wladmin support&7 - Erhalte Informationen zum Support des Plugins");
        data.addDefault("message.wladmin-syntax-listavailablecmd", "&e/wladmin list&7 - Erhalte eine Liste mit Befehlen die du verwenden kannst.");
        data.addDefault("message.wladmin-reset-whattoreset-header", "&7Folgendes &cWIRD&7 zurückgesetzt:");
        data.addDefault("message.wladmin-reset-wtr-whitelist", "&7- &eAlle Whitelist-Einträge werden gelöscht");
        data.addDefault("message.wladmin-reset-wtr-status", "&7- &eDie Whitelist wird deaktiviert");
        data.addDefault("message.wladmin-reset-whatNOTtoreset-header", "&7Folgendes wird &cNICHT&7 zurückgesetzt:");
        data.addDefault("message.wladmin-reset-require-confirmation", "&cWenn du dir wirklich sicher bist bestätige den Vorgang mit &e/wladmin resetconfirm");
        data.addDefault("message.wladmin-reset-abort", "&cVorgang abgebrochen.");
        data.addDefault("message.wladmin-resetconfirmed-runfirst", "&cKeine Bestätigung verfügbar.");
        data.addDefault("message.wladmin-resetconfirmed-starting", "&cDie Löschung wird gestartet...");
        data.addDefault("message.wladmin-resetconfirmed-completed", "&aDer Löschvorgang wurde erfolgreich abgeschlossen.");
        data.addDefault("message.wladmin-resetconfirmed-completed-messages", "&aAlle Nachrichten wurden erfolgreich auf Standardeinstellungen zurückgesetzt.");
        data.addDefault("message.wladmin-messagereset-warning", "&cWarnung: Hierdurch werden &eALLE&c Nachrichten auf Standardeinstellung zurückgesetzt.");
        data.addDefault("message.wladmin-messagereset-warning2", "&7Während des Vorgangs wird der Server neugeladen.");
        data.addDefault("message.wladmin-reload-success", "&aDie Konfigurationsdateien wurden neu eingelesen.");
        data.addDefault("message.wltoggle-disable-success", "&7Du hast die Whitelist &cdeaktiviert&7.");
        data.addDefault("message.wltoggle-disable-already", "&7Die Whitelist ist bereits &cdeaktiviert&7.");


        // Copies only missing keys into the file's values, so messages edited by the server owner
        // survive a restart.
        data.options().copyDefaults(true);
        // Saving before reloading matters: the reloaded object has no defaults attached, so the
        // default messages are only present because they were just written to the file.
        saveMessages();
        reloadMessages();

        // Example: "&7[&cWhitelist&7] " becomes "§7[§cWhitelist§7] ", the colour format Minecraft
        // chat expects.
        prefix = getMessages().getString("message.prefix").replace("&", "§");
        noperm = getMessages().getString("message.nopermission").replace("&", "§");
        // %BREAK% becomes a newline, so the default kick text is shown on two lines.
        kickmessage = getMessages().getString("message.notwhitelisted").replace("&", "§").replace("%BREAK%", "\n");


        // Three command names share the toggle executor class, each with its own instance;
        // getCommand returns null for a name the plugin description does not declare, and
        // setExecutor would then fail.
        getCommand("wl").setExecutor(new Whitelist_toggle());
        getCommand("wltoggle").setExecutor(new Whitelist_toggle());
        getCommand("whitelist").setExecutor(new Whitelist_toggle());
        getCommand("wlabout").setExecutor(new Whitelist_info());
        getCommand("wlist").setExecutor(new Whitelist_wlist());
        getCommand("wlonetime").setExecutor(new Whitelist_onetime());
        getCommand("wladmin").setExecutor(new Whitelist_Admin());
        pm.registerEvents(new Whitelist_JoinEvent(), this);


        System.out.println("[Whitelist-Manager] Currently Running on Verson " + version + " on Channel " + version_channel + ".");

        // bStats plugin id
        int pluginId = 0;
        // The pie chart's lambda reads the static version_channel each time bStats samples it.
        Metrics metrics = new Metrics(this, pluginId);
        metrics.addCustomChart(new SimplePie("version_channel", () -> version_channel));
    }

    public static main getPlugin() {
        return plugin;
    }

    /**
     * Reading first and then saving writes back the contents just read from disk, so in-memory
     * config changes not saved before this call are lost.
     */
    public void loadConfig() {
        reloadConfig();
        saveConfig();
    }

    /**
     * On an IOException the error is only printed to stderr and the in-memory messages stay as
     * they were; callers are not told.
     */
    public static void saveMessages() {
        try {
            data.save(messagesFile);
        } catch (IOException e) {
            System.err.println("[Whitelist-Manager] Could not save " + messagesFile + ": " + e);
        }
    }

    /**
     * The new object has none of the defaults added in onEnable, so any key missing from the file
     * is returned as null afterwards.
     */
    public static void reloadMessages() {
        data = YamlConfiguration.loadConfiguration(messagesFile);
    }

    public static FileConfiguration getMessages() {
        return data;
    }
}
