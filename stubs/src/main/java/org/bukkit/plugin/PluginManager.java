// Stand-in for the server's API, written for Whitelist-Manager from its callers; not the real API.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);
}
