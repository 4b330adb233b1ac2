// Stand-in for the Paper server's API.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The host, also scheduler and plugin manager: loads the plug-in and its worlds, runs the ticks and
 * turns console lines into joins, commands, clicks and deaths.
 */
public class Server {
    private record Task(Runnable task, long due, long period) { }

    private final PrintStream out;
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender("CONSOLE");
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long ticks;

    /** Constructs the plug-in, then loads the worlds ("world" when none are named), then enables it. */
    public Server(PrintStream out, String... worldNames) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        for (String name : worldNames.length > 0 ? worldNames : new String[] {"world"}) {
            worlds.put(name, new World(name));
        }
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new Command((String) name));
        }
        plugin.onEnable();
    }

    public void print(String line) { out.println(line); }

    /**
     * Gives the server itself; Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager() { return this; }

    public Command getCommand(String name) { return commands.get(name); }

    public World getWorld(String name) { return worlds.get(name); }

    public Collection<Player> getOnlinePlayers() { return players.values(); }

    /**
     * Exact match on the lower-cased name only; Bukkit's getPlayer also accepts a name prefix.
     */
    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    /**
     * The plugin argument is ignored, and handlers run in registration order with no event
     * priorities.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    /**
     * Ignores the plugin and returns nothing, where Bukkit returns a BukkitTask that can be
     * cancelled.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, ticks + delay, period));
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { runTaskTimer(plugin, task, delay, 0); }

    /** One tick: runs the tasks that are due, and plans the next run of a repeating one. */
    public void tick() {
        ticks++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due() <= ticks) {
                tasks.remove(task);
                guard(task.task());
                if (task.period() > 0) tasks.add(new Task(task.task(), ticks + task.period(), task.period()));
            }
        }
    }

    /** Hands one console line on; false once the line was stop. */
    public boolean dispatch(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].equals("stop")) {
            plugin.onDisable();
            return false;
        }
        guard(() -> {
            switch (words[0]) {
                case "join" -> {
                    Player player = new Player(words[1], new Location(worlds.values().iterator().next(), 0, 64, 0, 0, 0));
                    players.put(words[1].toLowerCase(), player);
                    PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + words[1] + " joined the game");
                    call(event);
                    if (event.getJoinMessage() != null) print(event.getJoinMessage());
                }
                case "click" -> call(new InventoryClickEvent(player(words[1]), Integer.parseInt(words[2])));
                case "death" -> {
                    player(words[1]);
                    PlayerDeathEvent event = new PlayerDeathEvent(new ArrayList<>());
                    call(event);
                    print(words[1] + " died and " + (event.getKeepInventory() ? "keeps" : "loses") + " the inventory");
                }
                default -> {
                    CommandSender sender = line.startsWith("/") ? console : player(words[0]);
                    int at = sender == console ? 0 : 1;
                    String label = at < words.length && words[at].startsWith("/") ? words[at].substring(1) : "";
                    Objects.requireNonNull(commands.get(label.toLowerCase()), "unknown line: " + line)
                            .execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
                }
            }
        });
        return true;
    }

    private Player player(String name) {
        return Objects.requireNonNull(getPlayer(name), name + " is not online");
    }

    /** Hands the event to each @EventHandler method of the listeners that takes its type. */
    private void call(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        print("Error: " + e.getCause());
                    }
                }
            }
        }
    }

    /** Prints what a command, listener or task throws, and goes on, as a server logs it. */
    private void guard(Runnable action) {
        try {
            action.run();
        } catch (RuntimeException e) {
            print("Error: " + e);
        }
    }

    /** Starts the server with the worlds named, and reads console lines between the ticks. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out, args);
        var lines = new LinkedBlockingQueue<String>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        for (long next = System.nanoTime(); ; next += 50_000_000) {
            for (String line; (line = lines.poll(next - System.nanoTime(), TimeUnit.NANOSECONDS)) != null; ) {
                if (!server.dispatch(line)) System.exit(0);
            }
            server.tick();
        }
    }
}
