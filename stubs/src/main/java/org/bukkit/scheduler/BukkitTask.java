// Stand-in for the server's API, written for Whitelist-Manager from its callers; not the real API.
package org.bukkit.scheduler;

public interface BukkitTask {
}
