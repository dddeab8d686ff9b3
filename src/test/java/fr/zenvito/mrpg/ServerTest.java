package fr.zenvito.mrpg;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server in a new folder, loading the compiled plug-in as its main loads a jar of plugins/. */
abstract class ServerTest {
    @TempDir
    File folder;
    Server server;
    mrpg plugin;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder, new PrintStream(printed, true, "UTF-8"));
        server.loadPlugin(new File("target/classes"));
        plugin = (mrpg) server.getPluginManager().getPlugin("mrpg");
    }

    /** Runs console lines and returns what the server printed for them. */
    String run(String... lines) throws Exception {
        printed.reset();
        for (String line : lines) server.console(line);
        return printed.toString("UTF-8");
    }

    /** Players who joined and waited out their protection. */
    Player[] unprotected(String... names) throws Exception {
        Player[] players = new Player[names.length];
        for (int i = 0; i < names.length; i++) {
            run("join " + names[i]);
            players[i] = server.getPlayerExact(names[i]);
        }
        run("tick 432000");
        return players;
    }

    /** Repeats a line until what it prints holds the text: effects that come by chance. */
    String until(String line, String text) throws Exception {
        for (int i = 0; i < 300; i++) {
            String out = run(line);
            if (out.contains(text)) return out;
        }
        return fail(text + " never came of " + line);
    }

    /** joueurs.yml as saved. */
    FileConfiguration saved() {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/mrpg/joueurs.yml"));
    }

    static PotionEffect effect(Player p, PotionEffectType type) {
        return p.getActivePotionEffects().stream().filter(e -> e.getType() == type).findFirst().orElse(null);
    }
}
