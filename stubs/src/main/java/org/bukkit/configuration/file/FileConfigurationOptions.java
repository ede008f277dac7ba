// Stand-in for the server's API, written for Whitelist-Manager from its callers; not the real API.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    boolean copyDefaults;
    String header;

    /** Whether save stores the defaults that the values lack. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
