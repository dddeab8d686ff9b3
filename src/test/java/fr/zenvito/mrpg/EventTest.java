/*
 * Checks that each cure item, the shears and water end the state a mob hit gave and clear its
 * saved traces, and that cures used without their state do nothing. Each test first waits out the
 * new-player protection with unprotected. It then repeats a hit with until, because the states
 * come by chance. Cure items are given with the console mrpg command, which puts them in slot 0,
 * the slot that the use and drink lines act on.
 */
package fr.zenvito.mrpg;

import static fr.zenvito.mrpg.mrpg.prefix;
import static java.util.Arrays.asList;
import static org.bukkit.potion.PotionEffectType.HUNGER;
import static org.bukkit.potion.PotionEffectType.SLOW;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class EventTest extends ServerTest {
    @Test
    void theHealingPotionCuresTheInfection() throws Exception {
        Player steve = unprotected("Steve")[0];
        until("hit Steve zombie", "contaminé");
        // The 600 ticks let the first stage put hunger on, so that its removal below is a real
        // check.
        run("tick 600", "mrpg potion_guerison Steve");
        assertTrue(steve.hasPotionEffect(HUNGER));
        assertEquals("[Steve] " + prefix + "§aVous êtes guéri(e) de votre §linfection de zombie§r§a !\n", run("drink Steve"));
        assertFalse(steve.hasPotionEffect(HUNGER));
        assertEquals(asList(), saved().getStringList("zombie-infecte"));
        // Besides the shared list, no per-player key for the infection may remain.
        assertFalse(saved().contains("Steve.zombie-infecte"));
        // By the infection schedule in MobHitTest, 6000 ticks were left before death at this
        // point, so 6000 silent ticks show that no stage message and no death follow.
        assertEquals("", run("tick 6000"));
    }

    @Test
    void aPansementStopsTheBleeding() throws Exception {
        Player steve = unprotected("Steve")[0];
        until("hit Steve skeleton", "flèche");
        run("tick 600", "mrpg pansement Steve");
        // After 600 ticks, the bleeding has taken the first 4 points of max health.
        assertEquals(16, steve.getMaxHealth());
        assertEquals("[Steve] " + prefix + "§aVotre §lsaignement§r§a est arrêté !\n", run("use Steve"));
        assertEquals(20, steve.getMaxHealth());
        // The one pansement is used up.
        assertNull(steve.getInventory().getItem(0));
        assertEquals(asList(), saved().getStringList("touche-fleche"));
        assertFalse(saved().contains("Steve.touche-fleche"));
    }

    @Test
    void shearsCutTheSpidersThreads() throws Exception {
        Player steve = unprotected("Steve")[0];
        until("hit Steve spider", "piège");
        // The 30 ticks let the slowness take hold before the shears are used.
        run("tick 30", "hold Steve SHEARS");
        assertTrue(run("use Steve").contains("§aVous avez coupé les §lfils§r§a de l'araignée !"));
        assertEquals(asList(), saved().getStringList("slow-spider"));
        // While a player is listed, slowness comes back within 30 ticks, as MobHitTest shows, so
        // its absence 30 ticks after cutting shows the state ended; the shears themselves stay in
        // hand.
        run("tick 30");
        assertFalse(steve.hasPotionEffect(SLOW));
        assertEquals(Material.SHEARS, steve.getItemInHand().getType());
    }

    @Test
    void waterRinsesTheSlimeOff() throws Exception {
        Player steve = unprotected("Steve")[0];
        until("hit Steve slime", "aspérgé");
        run("tick 30", "setblock 3 64 0 STATIONARY_WATER");
        // Steve starts at 0 64 0; stepping onto the dry block at 2 64 0 does nothing, and only
        // entering the water set at 3 64 0 rinses.
        assertEquals("", run("move Steve 2 64 0"));
        assertTrue(run("move Steve 3 64 0").contains("§aVous vous êtes rincé(e) dans l'eau !"));
        assertEquals(asList(), saved().getStringList("slow-slime"));
        assertFalse(steve.hasPotionEffect(SLOW));
    }

    @Test
    void aParalysedPlayerCantMoveUntilADeparalysantEndsIt() throws Exception {
        Player steve = unprotected("Steve")[0];
        until("hit Steve silverfish", "paralysé");
        // The move is cancelled, so the server reports it and Steve stays at the spawn point.
        assertEquals("Steve can't move\n", run("move Steve 5 64 0"));
        assertEquals("world 0.0/64.0/0.0", steve.getLocation().toString());
        run("mrpg deparalysant Steve");
        assertEquals("[Steve] " + prefix + "§aVous n'êtes plus paralysé(e) !\n", run("use Steve"));
        assertNull(steve.getInventory().getItem(0));
        assertEquals(asList(), saved().getStringList("silverfish-para"));
        assertFalse(saved().contains("Steve.para"));
        // With the paralysis over, the same move goes through.
        run("move Steve 5 64 0");
        assertEquals("world 5.0/64.0/0.0", steve.getLocation().toString());
    }

    @Test
    void anArrosoirKillsTheEndermitesAround() throws Exception {
        Player steve = unprotected("Steve")[0];
        until("hit Steve enderman", "serviteurs");
        run("mrpg arrosoir Steve");
        assertTrue(run("use Steve").contains("§aLes §lserviteurs§r§a de l'enderman ont été tués !"));
        // No entity at all is left within 10 blocks, so both endermites were removed.
        assertEquals(asList(), steve.getNearbyEntities(10, 10, 10));
        assertNull(steve.getInventory().getItem(0));
    }

    @Test
    void anItemUsedWithoutItsStateChangesNothing() throws Exception {
        Player steve = unprotected("Steve")[0];
        // Each cure, used with none of the states, must print nothing and stay in hand as one
        // item; holding AIR empties slot 0 so the next item given lands in the hand again.
        for (String item : asList("pansement", "deparalysant", "arrosoir", "potion_guerison")) {
            run("mrpg " + item + " Steve");
            assertEquals("", run("use Steve"));
            assertEquals(1, steve.getItemInHand().getAmount(), item);
            run("hold Steve AIR");
        }
        run("hold Steve SHEARS");
        assertEquals("", run("use Steve"));
        run("hold Steve AIR", "mrpg potion_guerison Steve");
        // Drinking the potion without the infection prints nothing either.
        assertEquals("", run("drink Steve"));
    }
}
