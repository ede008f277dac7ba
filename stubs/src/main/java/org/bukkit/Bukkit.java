// Stand-in for the server's API, written for Whitelist-Manager from its callers; not the real API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Server;

/** The static entrance to the running server. */
public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server running) {
        server = running;
    }

    public static PluginManager getPluginManager() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /** Sends the message to every online player who holds the permission, and to the console. */
    public static int broadcast(String message, String permission) {
        return server.broadcast(message, permission);
    }

    public static void reload() {
        server.reload();
    }

    /** The stand-in gives players offline-mode UUIDs, made from their names. */
    public static boolean getOnlineMode() {
        return false;
    }

    public static String getVersion() {
        return "1.0";
    }

    public static String getName() {
        return "server-stand-in";
    }
}
