// Stand-in for the Bukkit/Spigot server API, not the real one: the server, with its one plug-in,
// that plug-in's commands and permissions, the players, the logger and the scheduler. What it
// prints has its colour codes stripped.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final Set<String> operators = ConcurrentHashMap.newKeySet();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };
    private JavaPlugin plugin;
    private String pluginName;
    private boolean enabled;

    /** A server whose folder holds plugins/, printing to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                synchronized (out) {
                    out.printf("[%tT %s]: %s%n", record.getMillis(), record.getLevel(), record.getMessage());
                    if (record.getThrown() != null) {
                        record.getThrown().printStackTrace(out);
                    }
                }
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    /**
     * Loads the plug-in whose plugin.yml the loader holds: its commands, its permissions and its
     * main class, with plugins/NAME as its data folder, then enables it.
     */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        URL url = loader.getResource("plugin.yml");
        if (url == null) {
            throw new IllegalArgumentException("No plugin.yml found");
        }
        Map<String, Object> description;
        try (InputStream in = url.openStream()) {
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        pluginName = name + " v" + description.get("version");
        ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of())).forEach((command, entry) ->
                commands.put(command.toLowerCase(),
                        new PluginCommand(entry == null ? "" : String.valueOf(entry.getOrDefault("usage", "")))));
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).forEach((permission, entry) ->
                permissionDefaults.put(permission, entry == null ? "op" : String.valueOf(entry.getOrDefault("default", "op"))));
        plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, new File(new File(folder, "plugins"), name));
        logger.info("Enabling " + pluginName);
        // Bukkit calls a plug-in's onLoad before enabling it and catches any Throwable from
        // onEnable; this stub skips onLoad and catches only RuntimeException, so an Error reaches
        // the caller.
        try {
            plugin.onEnable();
            enabled = true;
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Error occurred while enabling " + pluginName, e);
        }
    }

    /** Ends the scheduler's tasks and disables the plug-in. */
    public void stop() throws InterruptedException {
        scheduler.shutdown();
        if (enabled) {
            enabled = false;
            logger.info("Disabling " + pluginName);
            // Bukkit catches any Throwable here too; this stub catches only RuntimeException.
            try {
                plugin.onDisable();
            } catch (RuntimeException e) {
                logger.log(Level.SEVERE, "Error occurred while disabling " + pluginName, e);
            }
        }
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Prints a line at the console, without colour codes. */
    public void print(String text) {
        out.println(ChatColor.stripColor(text));
    }

    /** name joins, and replaces an online player of that name. */
    public void join(String name) {
        players.removeIf(online -> online.getName().equalsIgnoreCase(name));
        Player player = new Player(this, name);
        players.add(player);
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /** The online player of this name, ignoring case, or null. */
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    /** The online player of this name, or one that carries the UUID of that name. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : () -> Player.offlineUniqueId(name);
    }

    public void setOp(String name) {
        operators.add(name.toLowerCase());
    }

    public boolean isOp(String name) {
        return operators.contains(name.toLowerCase());
    }

    /** A permission that plugin.yml declares follows its default; any other is held by operators. */
    public boolean hasPermission(Player player, String permission) {
        // Bukkit also reads spellings such as "notop" and "!op" as the not-op default; here only
        // "not op" is read that way, and any other unknown value counts as op.
        return switch (permissionDefaults.getOrDefault(permission, "op").toLowerCase()) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !player.isOp();
            default -> player.isOp();
        };
    }

    /**
     * Runs a plug-in command, as "token bal": the usage line when its executor returns false, an
     * error message when it throws.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))
                    && !command.getUsage().isEmpty()) {
                for (String line : command.getUsage().replace("<command>", words[0]).split("\n")) {
                    sender.sendMessage(line);
                }
            }
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + pluginName, e);
        }
        return true;
    }
}
