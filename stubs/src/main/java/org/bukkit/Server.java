// Stand-in for the Bukkit 1.12 server (not the real one; see README): the world "world", the plug-ins
// of plugins/ with WorldGuard counted as installed, and a console that plays the game, read from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final Map<String, Player> known = new HashMap<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<Recipe> recipes = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final WorldGuardPlugin worldGuard = new WorldGuardPlugin();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { print(message); }

        public boolean hasPermission(String permission) { return true; }

        public String getName() { return "CONSOLE"; }
    };

    /** The server of the working folder folder, printing to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
        new File(folder, "plugins").mkdirs();
        worldGuard.init(this, "WorldGuard", new File(folder, "plugins/WorldGuard"));
        pluginManager.addPlugin(worldGuard);
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server(new File("."), new PrintStream(System.out, true, "UTF-8"));
        server.loadPlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            server.console(line.trim());
        }
        for (Plugin plugin : server.pluginManager.getPlugins()) plugin.onDisable();
    }

    /** Loads each jar of plugins/. */
    public void loadPlugins() {
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) return;
        Arrays.sort(jars);
        for (File jar : jars) {
            try {
                loadPlugin(jar);
            } catch (Exception e) {
                print("Could not load " + jar + ": " + e);
            }
        }
    }

    /** Loads and enables the plug-in of a jar, or of a folder laid out as one. */
    @SuppressWarnings("unchecked")
    public void loadPlugin(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        for (Object dependency : (List<Object>) yml.getOrDefault("depend", Collections.emptyList())) {
            // A missing dependency throws IllegalStateException in this stub, unlike Bukkit, which
            // throws UnknownDependencyException.
            if (pluginManager.getPlugin(dependency.toString()) == null) {
                throw new IllegalStateException(name + " needs " + dependency);
            }
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Collections.emptyMap());
        for (Map.Entry<String, Map<String, Object>> c : declared.entrySet()) {
            Object usage = c.getValue() == null ? null : c.getValue().get("usage");
            commands.put(c.getKey().toLowerCase(), new PluginCommand(c.getKey(), usage == null ? "" : usage.toString()));
        }
        pluginManager.addPlugin(plugin);
        print("Enabling " + name + " v" + yml.get("version"));
        // The plug-in is enabled as soon as it is loaded, unlike Bukkit, which loads every plug-in
        // first and enables them afterwards.
        plugin.onEnable();
    }

    public void print(String line) { out.println(line); }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    public boolean addRecipe(Recipe recipe) { return recipes.add(recipe); }

    public Player getPlayerExact(String name) { return online.get(name.toLowerCase()); }

    /** The exact name first, else the first online player whose name starts with it. */
    public Player getPlayer(String name) {
        // If no name matches exactly, this stub returns the first online player, in join order,
        // whose name starts with the text, unlike Bukkit, which picks the shortest such name.
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        for (Player p : online.values()) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase())) return p;
        }
        return null;
    }

    /**
     * The message is printed once, untagged, and reaches no player, unlike Bukkit, which also
     * sends it to each player with the broadcast permission.
     */
    public int broadcastMessage(String message) {
        print(message);
        return online.size();
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] w = commandLine.split(" +");
        PluginCommand command = getPluginCommand(w[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"help\" for help.");
            return false;
        }
        return command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    /** One tick: the scheduler's tasks, then the online players' effects and fire. */
    public void tick() {
        scheduler.tick();
        for (Player p : online.values()) p.tick();
    }

    private Player player(String name) {
        Player p = getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    /** Runs one console line: a line of the game (see README), or else a command. */
    public void console(String line) {
        String[] w = line.split(" +");
        try {
            switch (w[0]) {
            case "":
                break;
            case "join":
                Player joining = known.computeIfAbsent(w[1].toLowerCase(), k -> new Player(w[1], new Location(world, 0, 64, 0)));
                online.put(w[1].toLowerCase(), joining);
                world.getEntities().add(joining);
                print(joining.getName() + " joined the game");
                pluginManager.callEvent(new PlayerJoinEvent(joining));
                break;
            case "quit":
                Player leaving = player(w[1]);
                online.remove(w[1].toLowerCase());
                leaving.remove();
                print(leaving.getName() + " left the game");
                break;
            case "op":
                player(w[1]).setOp(true);
                break;
            case "as":
                dispatchCommand(player(w[1]), line.split(" +", 3)[2]);
                break;
            case "hold":
                Material held = Material.valueOf(w[2].toUpperCase());
                player(w[1]).getInventory().setItem(0, held == Material.AIR ? null : new ItemStack(held, 1));
                break;
            case "hit":
                hit(player(w[1]), w[2], w.length > 3 ? Double.parseDouble(w[3]) : 1);
                break;
            case "use":
                Player user = player(w[1]);
                pluginManager.callEvent(new PlayerInteractEvent(user, Action.RIGHT_CLICK_AIR, user.getInventory().getItem(0)));
                break;
            case "drink":
                Player drinker = player(w[1]);
                ItemStack hand = drinker.getInventory().getItem(0);
                if (hand == null) throw new IllegalArgumentException(w[1] + " holds nothing");
                PlayerItemConsumeEvent consume = new PlayerItemConsumeEvent(drinker, hand);
                pluginManager.callEvent(consume);
                if (!consume.isCancelled()) {
                    hand.setAmount(hand.getAmount() - 1);
                    if (hand.getAmount() == 0) drinker.getInventory().setItem(0, null);
                }
                break;
            case "move":
                Player mover = player(w[1]);
                Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                PlayerMoveEvent move = new PlayerMoveEvent(mover, mover.getLocation(), to);
                pluginManager.callEvent(move);
                if (move.isCancelled()) print(mover.getName() + " can't move");
                else mover.teleport(to);
                break;
            case "setblock":
                world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).setType(Material.valueOf(w[4].toUpperCase()));
                break;
            case "region":
                int[] c = Arrays.stream(w, 2, 8).mapToInt(Integer::parseInt).toArray();
                worldGuard.getRegionManager(world).addRegion(new ProtectedRegion(w[1], c[0], c[1], c[2], c[3], c[4], c[5]));
                break;
            case "tick":
                for (int i = Integer.parseInt(w[1]); i > 0; i--) tick();
                break;
            case "status":
                status(w[1]);
                break;
            case "recipes":
                for (Recipe r : recipes) print("recipe " + r);
                break;
            default:
                dispatchCommand(console, line);
            }
        } catch (RuntimeException e) {
            print("Can't run \"" + line + "\": " + e);
        }
    }

    /** The mob, distance blocks away along x, damages the player; skeletons, ghasts and blazes through what they shot. */
    private void hit(Player p, String mob, double distance) {
        Location at = p.getLocation();
        at = new Location(world, at.getX() + distance, at.getY(), at.getZ());
        Entity damager;
        switch (mob) {
        case "zombie": damager = new Zombie(at); break;
        case "skeleton": damager = new Arrow(at, new Skeleton(at)); break;
        case "spider": damager = new Spider(at); break;
        case "slime": damager = new Slime(at); break;
        case "creeper": damager = new Creeper(at); break;
        case "ghast": damager = new Fireball(at, new Ghast(at)); break;
        case "blaze": damager = new Fireball(at, new Blaze(at)); break;
        case "enderman": damager = new Enderman(at); break;
        case "silverfish": damager = new Silverfish(at); break;
        default: throw new IllegalArgumentException("no mob " + mob);
        }
        pluginManager.callEvent(new EntityDamageByEntityEvent(damager, p));
    }

    private void status(String name) {
        Player p = known.get(name.toLowerCase());
        if (p == null) throw new IllegalArgumentException(name + " never joined");
        print(p.getName() + (online.containsValue(p) ? " online" : " offline") + " at " + p.getLocation() + ", health "
                + p.getHealth() + "/" + p.getMaxHealth() + ", fire ticks " + p.getFireTicks() + ", velocity " + p.getVelocity());
        for (PotionEffect e : p.getActivePotionEffects()) {
            print("  effect " + e.getType() + " amplifier " + e.getAmplifier() + " duration " + e.getDuration());
        }
        for (int i = 0; i < 36; i++) {
            if (p.getInventory().getItem(i) != null) print("  slot " + i + ": " + p.getInventory().getItem(i));
        }
        for (Entity e : p.getNearbyEntities(10, 10, 10)) print("  near: " + e);
    }
}
