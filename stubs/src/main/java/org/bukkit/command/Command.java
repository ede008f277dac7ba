// Stand-in for the server's API, written for Whitelist-Manager from its callers; not the real API.
package org.bukkit.command;

public abstract class Command {
    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
