/*
 * Drives the mrpg command and the plug-in's start-up through the test server's console lines, and
 * checks the printed text, inventory contents and saved joueurs.yml sections. Each test gets a
 * fresh server from ServerTest, so ops, held items and disabled regions carry over only between
 * the lines of one test. A line sent with "as Steve" runs the command as that player, whose
 * replies print behind "[Steve] ". A bare line runs it as the console, whose replies carry no such
 * tag.
 */
package fr.zenvito.mrpg;

import static fr.zenvito.mrpg.mrpg.prefix;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CmdTest extends ServerTest {
    /**
     * The command answers with this text when its arguments match no subcommand, and the tests
     * compare it exactly, so it must change together with the text the plug-in prints.
     */
    static final String USAGE = "/mrpg [help|list|<item> [joueur]|disable <région>|enable <région>]";

    @Test
    void enablingCreatesTheFileTheRecipesTheCommandAndTheListeners() throws Exception {
        // Enabling alone must write every state section and disable-rg to joueurs.yml before any
        // player joins or is hit; the section name is the failure message.
        for (String section : asList("zombie-infecte", "touche-fleche", "slow-spider", "slow-slime", "silverfish-para", "disable-rg")) {
            assertTrue(saved().contains(section), section);
        }
        assertTrue(server.getPluginCommand("mrpg").getExecutor() instanceof Cmd);
        // The four recipes are expected in this order, each with its shape, ingredient key,
        // result, amount, name and lore, the last lore line being the plug-in prefix.
        assertEquals("recipe [   ][ G ][ H ] {G=LONG_GRASS:1, H=POTION} -> POTION x1 §6Potion de guérison lore [§eA boire en cas d'infection de zombie., " + prefix + "]\n"
                + "recipe [ P ][PSP][ P ] {P=PAPER, S=SLIME_BALL} -> PAPER x3 §6Pansement lore [§eClick droit pour soigner un saignement., " + prefix + "]\n"
                + "recipe [   ][ W ][ T ] {W=WATER_BUCKET, T=TRIPWIRE_HOOK} -> TRIPWIRE_HOOK x3 §6Arrosoir lore [§ePeut tuer tous les serviteurs d'un enderman., " + prefix + "]\n"
                + "recipe [   ][ B ][ H ] {B=BONE, H=POTION} -> BONE x1 §6Déparalysant lore [§eA utiliser en cas de paralysie., " + prefix + "]\n", run("recipes"));
        // A first join gets the protection notice, which shows the join listener is registered.
        assertTrue(run("join Steve").contains("[Steve] " + prefix + "§aVous avez 6heures de jeu de protection"));
        // 432000 ticks are six hours at 20 ticks a second, so Steve's first-join protection is
        // over and a creeper hit gives its message, which shows the damage listener is registered.
        assertTrue(run("tick 432000", "hit Steve creeper").contains("[Steve] " + prefix + "§cLe creeper"));
    }

    @Test
    void bareHelpAndListForAPlayerAndForTheConsole() throws Exception {
        run("join Steve", "op Steve");
        // A bare /mrpg answers with the plug-in's credits line.
        assertTrue(run("as Steve mrpg").startsWith("[Steve] " + prefix + "§dPlugin §lMobsRPG§r§d par"));
        String help = run("as Steve mrpg help");
        // A player's help runs to six lines, one more than the console gets below.
        assertEquals(6, help.split("\n").length);
        assertTrue(help.contains("[Steve] §6§l/mrpg <item>§r§e: Vous donne l'item choisi"));
        assertEquals("[Steve] " + prefix + "§2Liste des items disponibles :\n[Steve]      §apotion_guerison\n[Steve]      §apansement\n"
                + "[Steve]      §aarrosoir\n[Steve]      §adeparalysant\n", run("as Steve mrpg list"));
        // The same commands from the console give untagged replies.
        assertTrue(run("mrpg").startsWith(prefix + "§dPlugin §lMobsRPG§r§d par"));
        help = run("mrpg help");
        assertEquals(5, help.split("\n").length);
        assertTrue(help.startsWith(prefix + "§dCommandes de MobsRPG :\n§6§l/mrpg list"));
        // The console's list is the header plus the four item names.
        assertEquals(5, run("mrpg list").split("\n").length);
    }

    @Test
    void aPlayerWithoutPermissionIsRefused() throws Exception {
        run("join Steve");
        // Without op, Steve gets only the refusal, even for list.
        assertEquals("[Steve] " + prefix + "§cVous n'avez pas la permission !\n", run("as Steve mrpg list"));
    }

    @Test
    void anItemGoesIntoAFreeHandOrDropsAtTheFeet() throws Exception {
        run("join Steve", "op Steve");
        Player steve = server.getPlayerExact("Steve");
        // With an empty hand, the item lands in slot 0.
        assertEquals("[Steve] " + prefix + "§aItem reçu !\n", run("as Steve mrpg pansement"));
        assertTrue(itemStackClass.pansement.isSimilar(steve.getInventory().getItem(0)));
        // With slot 0 taken, the second item goes into no other slot but is dropped; a radius of
        // zero still finds it because it lies where Steve stands.
        assertEquals("[Steve] " + prefix + "§aVotre main n'est pas disponible. L'item à été drop à terre.\n", run("as Steve mrpg arrosoir"));
        assertNull(steve.getInventory().getItem(1));
        Item dropped = (Item) steve.getNearbyEntities(0, 0, 0).get(0);
        assertTrue(dropped.getItemStack().isSimilar(itemStackClass.arro));
    }

    @Test
    void anItemGoesToAnotherPlayerOnlyWhenOnline() throws Exception {
        run("join Steve", "join Alex", "op Steve");
        // Giving to another player tells both, the receiver first and then the sender.
        assertEquals("[Alex] " + prefix + "§aVous avez reçu un item.\n[Steve] " + prefix + "§aItem envoyé !\n", run("as Steve mrpg deparalysant Alex"));
        assertTrue(itemStackClass.depara.isSimilar(server.getPlayerExact("Alex").getItemInHand()));
        // Alex's hand already holds the déparalysant, so the potion is dropped at his feet, and
        // the console gets the plain confirmation.
        assertEquals("[Alex] " + prefix + "§aVotre main n'est pas disponible. L'item que vous avez reçu à été drop à terre.\n" + prefix + "§aItem envoyé !\n",
                run("mrpg potion_guerison Alex"));
        run("quit Alex");
        // Once Alex has quit, naming him fails the same way for a player and for the console.
        assertEquals("[Steve] " + prefix + "§cLe joueur n'est pas conecté !\n", run("as Steve mrpg pansement Alex"));
        assertEquals(prefix + "§cLe joueur n'est pas conecté !\n", run("mrpg arrosoir Alex"));
    }

    @Test
    void aRegionIsDisabledOnceAndEnabledOnce() throws Exception {
        assertTrue(run("mrpg disable spawn").startsWith(prefix + "§aMobsRPG sera inactif dans la région §lspawn"));
        // Disabling the same region twice is refused.
        assertEquals(prefix + "§cMobsRPG est déjà désactivé dans cette région !\n", run("mrpg disable spawn"));
        run("join Steve", "op Steve", "as Steve mrpg disable arena");
        // Regions are stored in the order they were disabled, whoever disabled them.
        assertEquals(asList("spawn", "arena"), saved().getStringList("disable-rg"));
        assertTrue(run("as Steve mrpg enable spawn").startsWith("[Steve] " + prefix + "§aMobsRPG sera a nouveau actif dans la région §lspawn"));
        assertEquals(asList("arena"), saved().getStringList("disable-rg"));
        // Enabling a region that is not in the list is refused.
        assertEquals(prefix + "§cMobsRPG est n'est pas désactivé dans cette région !\n", run("mrpg enable spawn"));
    }

    @Test
    void anUnknownSubcommandGivesTheUsageLine() throws Exception {
        // Both an unknown word and a known subcommand with an extra argument give the usage line,
        // which comes tagged when the sender is a player.
        assertEquals(USAGE + "\n", run("mrpg foo"));
        run("join Steve", "op Steve");
        assertEquals("[Steve] " + USAGE + "\n", run("as Steve mrpg list all"));
    }
}
