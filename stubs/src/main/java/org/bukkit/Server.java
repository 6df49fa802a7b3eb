// Stand-in for the Paper server: it loads plug-ins from their plugin.yml, lets players join and
// quit, runs command lines and tab completion, and advances ticks. One World, one main Scoreboard.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final World world = new World();
    public final Scoreboard scoreboard = new Scoreboard();
    public final List<String> consoleMessages = new ArrayList<>();
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            consoleMessages.add(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    final List<Player> online = new ArrayList<>();
    final Map<UUID, Player> known = new HashMap<>();
    private final File root;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long currentTick;

    /** A server whose plug-ins keep their data under root/plugins. */
    public Server(File root) {
        this.root = root;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    /** Loads the plug-in that a plugin.yml on the class path describes, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(String descriptor) throws ReflectiveOperationException {
        InputStream in = getClass().getClassLoader().getResourceAsStream(descriptor);
        Map<String, Object> yml = new Yaml().load(in);
        String name = (String) yml.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor()
                .newInstance();
        plugin.init(name, new File(root, "plugins/" + name));
        Map<String, Object> declared = (Map<String, Object>) yml.getOrDefault("commands", Map.of());
        // Only each command's name is read from plugin.yml; its aliases, permission and usage are
        // ignored, where Bukkit applies them.
        declared.keySet().forEach(command -> commands.put(command, new PluginCommand(command)));
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0, 64, 0, 0, 0));
        online.add(player);
        known.put(player.getUniqueId(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(player);
        player.setOnline(false);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // The executor is called directly, so unlike Bukkit's PluginCommand no declared permission
        // is tested, and a false result sends no usage message.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions of the last word of a command line; player names where the completer gives null. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        List<String> completions = command.getTabCompleter().onTabComplete(sender, command, words[0], args);
        if (completions != null)
            return completions;
        String last = args[args.length - 1].toLowerCase();
        return online.stream().map(Player::getName).filter(n -> n.toLowerCase().startsWith(last)).toList();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            new ArrayList<>(tasks).forEach(task -> task.tick(currentTick));
        }
    }

    public void shutdown() {
        pluginManager.disablePlugins();
        tasks.clear();
    }
}
