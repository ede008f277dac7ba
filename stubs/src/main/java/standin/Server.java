// Stand-in server, written for Whitelist-Manager: it loads the plug-in and lets players join and type commands. Not the real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * A server in a folder with one plug-in, the one whose plugin.yml its class loader finds. The
 * plug-in's data folder is plugins/NAME in that folder.
 */
public class Server implements PluginManager, BukkitScheduler {
    public final Sender console = new Sender("console");
    private final File folder;
    private final ClassLoader loader;
    private final Map<String, OnlinePlayer> online = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private JavaPlugin plugin;
    private boolean running = true;

    public Server(File folder, ClassLoader loader) {
        this.folder = folder;
        this.loader = loader;
        Bukkit.setServer(this);
    }

    /** Makes the plug-in from plugin.yml and its main class, and enables it. */
    public void enable() {
        try (InputStream yml = loader.getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile description = new PluginDescriptionFile(yml);
            plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            plugin.init(description, new File(folder, "plugins/" + description.getName()));
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("Cannot load the plug-in", e);
        }
        plugin.setEnabled(true);
    }

    public void disable() {
        plugin.setEnabled(false);
        listeners.clear();
    }

    /** As a real reload: the plug-in is disabled, then loaded and enabled again. */
    public void reload() {
        // Unlike a real reload, the same class loader is used again, so the plug-in's classes and
        // their static fields are not loaded afresh.
        disable();
        enable();
    }

    /**
     * The owner is ignored and nothing checks that it is enabled, unlike Bukkit, which throws for
     * a plug-in that is not enabled and drops its listeners when it is disabled.
     */
    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        listeners.add(listener);
    }

    /** The task runs on the server's thread, which takes the start's input lines in turn. */
    @Override
    public BukkitTask runTask(Plugin owner, Runnable task) {
        // Unlike Bukkit, the owner is ignored, a task is taken even when the plug-in is not
        // enabled, and disabling it cancels no queued task.
        tasks.add(task);
        return new BukkitTask() { };
    }

    /** The player joins, holding those permissions; one already online leaves first. */
    public OnlinePlayer join(String name, String... permissions) {
        quit(name);
        OnlinePlayer player = new OnlinePlayer(this, name, Set.copyOf(List.of(permissions)));
        online.put(name.toLowerCase(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player);
        for (Listener listener : List.copyOf(listeners)) {
            for (Method handler : listener.getClass().getMethods()) {
                if (handler.isAnnotationPresent(EventHandler.class) && handler.getParameterTypes()[0].isInstance(event)) {
                    try {
                        // Handlers run in the order getMethods gives, with no priority, and a
                        // handler's exception stops the join, whereas Bukkit runs handlers by
                        // priority and only logs such an exception.
                        handler.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException("Could not pass the join of " + name, e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return player;
    }

    public boolean quit(String name) {
        // No quit event is passed to listeners, unlike Bukkit.
        return online.remove(name.toLowerCase()) != null;
    }

    public OnlinePlayer getPlayer(String name) {
        // Only the exact name matches, ignoring case, while Bukkit's getPlayer also accepts the
        // start of a name.
        return online.get(name.toLowerCase());
    }

    /** A copy, so that a kick while it is walked through does not change it. */
    public Collection<OnlinePlayer> getOnlinePlayers() {
        return List.copyOf(online.values());
    }

    public int broadcast(String message, String permission) {
        int reached = 1;
        for (OnlinePlayer player : getOnlinePlayers()) {
            if (player.hasPermission(permission)) {
                player.sendMessage(message);
                reached++;
            }
        }
        console.sendMessage(message);
        return reached;
    }

    /** The sender types a command line, such as "/wl on": the words after the name are its arguments. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        PluginCommand command = plugin.isEnabled() ? plugin.getCommand(label) : null;
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** One line of the start's input. */
    private void read(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].equals("stop")) {
            running = false;
        } else if (words[0].equals("join") && words.length > 1) {
            join(words[1], Arrays.copyOfRange(words, 2, words.length));
        } else if (words[0].equals("quit") && words.length == 2) {
            if (!quit(words[1])) {
                System.out.println(words[1] + " is not online");
            }
        } else if (words[0].startsWith("/")) {
            dispatch(console, line);
        } else if (words.length > 1 && words[1].startsWith("/")) {
            OnlinePlayer player = getPlayer(words[0]);
            if (player == null) {
                System.out.println(words[0] + " is not online");
            } else {
                dispatch(player, line.trim().substring(words[0].length()));
            }
        } else if (!words[0].isEmpty()) {
            System.out.println("Cannot read this line; type join NAME [PERMISSION ...], quit NAME, [NAME] /COMMAND [ARGS ...] or stop");
        }
    }

    /** The start: java -jar server-stand-in.jar PLUGIN.jar, in the server's folder; then lines on standard input. */
    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("Usage: java -jar server-stand-in.jar PLUGIN.jar");
            System.exit(2);
        }
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        URL jar = new File(args[0]).toURI().toURL();
        Server server = new Server(new File("."), new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()));
        server.enable();
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    String typed = line;
                    server.tasks.add(() -> server.read(typed));
                }
            } catch (IOException e) {
                System.err.println("Cannot read the input: " + e);
            }
            server.tasks.add(() -> server.running = false);
        });
        input.setDaemon(true);
        input.start();
        while (server.running) {
            try {
                server.tasks.take().run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                break;
            }
        }
        server.disable();
        System.exit(0);
    }
}
