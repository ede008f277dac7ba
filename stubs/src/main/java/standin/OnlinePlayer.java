// Stand-in server, written for Whitelist-Manager: it loads the plug-in and lets players join and type commands. Not the real server.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

/** A player who joined with the permissions given; the same name always has the same UUID. */
public class OnlinePlayer extends Sender implements Player {
    /** The reason the player was kicked with, or null. */
    public String kickMessage;
    private final Server server;
    private final Set<String> permissions;

    OnlinePlayer(Server server, String name, Set<String> permissions) {
        super(name);
        this.server = server;
        this.permissions = permissions;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    /** Offline-mode UUID, made from the name. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public void kickPlayer(String message) {
        kickMessage = message;
        server.quit(getName());
        System.out.println(getName() + " kicked: " + message);
    }
}
