// Stand-in for the server's API, written for Whitelist-Manager from its callers; not the real API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    UUID getUniqueId();

    String getDisplayName();

    void kickPlayer(String message);
}
