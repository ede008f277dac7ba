package de.BraroVex;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Sender;
import standin.Server;

/** Enables the plug-in from plugin.yml in the stand-in server, in a fresh folder, and types into it. */
abstract class ServerTest {
    static final String PREFIX = "§7[§cWhitelist§7] ";

    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void enable() {
        server = new Server(folder, getClass().getClassLoader());
        server.enable();
    }

    /** The sender types the line; gives what it was sent for it. */
    List<String> type(Sender sender, String line) {
        int before = sender.messages.size();
        server.dispatch(sender, line);
        return List.copyOf(sender.messages.subList(before, sender.messages.size()));
    }

    YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/Whitelist-Manager/" + name));
    }

    /** Edits messages.yml on disk, as a server owner does. */
    void editMessages(String from, String to) throws IOException {
        Path messages = folder.toPath().resolve("plugins/Whitelist-Manager/messages.yml");
        Files.writeString(messages, Files.readString(messages).replace(from, to));
    }
}
