// Stand-in server, written for Whitelist-Manager: it loads the plug-in and lets players join and type commands. Not the real server.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

/** The console, which holds every permission; each message it gets is kept and printed. */
public class Sender implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final String name;

    public Sender(String name) {
        this.name = name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public String getName() {
        return name;
    }
}
