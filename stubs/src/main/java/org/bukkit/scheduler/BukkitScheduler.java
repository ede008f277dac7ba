// Stand-in for the server's API, written for Whitelist-Manager from its callers; not the real API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task on the server's thread. */
    BukkitTask runTask(Plugin plugin, Runnable task);
}
