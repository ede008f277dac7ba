// Stand-in for the server's API, written for Whitelist-Manager from its callers; not the real API.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
