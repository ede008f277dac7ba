// Stand-in for the server's API, written for Whitelist-Manager from its callers; not the real API.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
