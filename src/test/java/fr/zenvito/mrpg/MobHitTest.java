/*
 * Checks what each mob hit does to an unprotected player, through damage events raised by the test
 * server's hit line, and how long the new-player protection lasts. Most effects come by chance, so
 * until repeats a hit up to 300 times until its message shows. The test then reads potion effects,
 * health, velocity, fire ticks and joueurs.yml. Staged effects are timed in ticks at 20 a second,
 * and the comments below work the expected values out from those counts.
 */
package fr.zenvito.mrpg;

import static fr.zenvito.mrpg.ServerTest.effect;
import static fr.zenvito.mrpg.mrpg.prefix;
import static java.util.Arrays.asList;
import static org.bukkit.potion.PotionEffectType.BLINDNESS;
import static org.bukkit.potion.PotionEffectType.CONFUSION;
import static org.bukkit.potion.PotionEffectType.HUNGER;
import static org.bukkit.potion.PotionEffectType.POISON;
import static org.bukkit.potion.PotionEffectType.SLOW;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;

class MobHitTest extends ServerTest {
    @Test
    void newPlayersAreProtectedForSixHoursOfPlay() throws Exception {
        assertTrue(run("join Steve").contains("[Steve] " + prefix + "§aVous avez 6heures de jeu de protection"));
        // During protection, a creeper hit prints nothing.
        assertEquals("", run("hit Steve creeper"));
        run("tick 6000");
        // After 6000 ticks, five minutes of play, the counter reads 710; 6000 ticks spent offline
        // leave it there, and 6000 more online ticks bring it to 700.
        assertEquals(710, saved().getInt("new-join.Steve"));
        // A rejoin during protection prints only the quit and join lines, with no new notice.
        assertEquals("Steve left the game\nSteve joined the game\n", run("quit Steve", "tick 6000", "join Steve"));
        assertEquals(710, saved().getInt("new-join.Steve"));
        run("tick 6000");
        assertEquals(700, saved().getInt("new-join.Steve"));
        // 432000 ticks, six hours, end the protection with a notice and leave the counter at 0.
        assertTrue(run("tick 432000").contains("[Steve] " + prefix + "§aLe plugin est désormais actif sur vous !"));
        assertEquals(0, saved().getInt("new-join.Steve"));
        assertTrue(run("hit Steve creeper").contains("creeper"));
        assertEquals("Steve left the game\nSteve joined the game\n", run("quit Steve", "join Steve"));
    }

    @Test
    void aZombieInfectionGrowsUntilDeath() throws Exception {
        Player steve = unprotected("Steve")[0];
        String out = until("hit Steve zombie", "contaminé");
        assertTrue(out.contains("[Steve] title: §cInfecté(e) ! | " + prefix));
        assertEquals(asList("Steve"), saved().getStringList("zombie-infecte"));
        // Death comes 6600 ticks after infection. After 600 ticks, 6000 remain, which is five
        // minutes; after 3600 more, 2400 remain, two minutes; after 1200 more, 1200 remain, one
        // minute; after 600 more, 600 remain, thirty seconds; the final 600 ticks kill.
        String[] left = {"5 minutes", "2 minutes", "1 minute", "30 secondes"};
        int[] ticks = {600, 3600, 1200, 600};
        for (int stage = 0; stage < 4; stage++) {
            assertTrue(run("tick " + ticks[stage]).contains("§l" + left[stage]));
            // Each stage raises hunger by one level, from amplifier 1 to 4.
            assertEquals(stage + 1, effect(steve, HUNGER).getAmplifier());
        }
        out = run("tick 600");
        assertTrue(out.contains("\nSteve died\n"));
        assertTrue(out.contains(prefix + "§c§lSteve§r§c est mort d'une §linfection de zombie§r§c !"));
        // Death clears the hunger effect, the list entry and the per-player key.
        assertNull(effect(steve, HUNGER));
        assertEquals(asList(), saved().getStringList("zombie-infecte"));
        assertFalse(saved().contains("Steve.zombie-infecte"));
    }

    @Test
    void onlyASkeletonsArrowWoundsAndTheBleedingKills() throws Exception {
        Player steve = unprotected("Steve")[0];
        for (int i = 0; i < 300; i++) {
            // Three hundred arrows with no shooter never list the player, so only an arrow with a
            // skeleton as shooter wounds.
            server.getPluginManager().callEvent(new EntityDamageByEntityEvent(new Arrow(steve.getLocation(), null), steve));
        }
        assertEquals(asList(), saved().getStringList("touche-fleche"));
        assertTrue(until("hit Steve skeleton", "flèche").contains("[Steve] title: §cDans le mille !"));
        int[] ticks = {600, 3600, 1200, 600};
        // The schedule is the same as the infection's, and each stage takes 4 off the max health
        // of 20, giving 16, 12, 8 and 4.
        int[] maxHealth = {16, 12, 8, 4};
        for (int stage = 0; stage < 4; stage++) {
            run("tick " + ticks[stage]);
            assertEquals(maxHealth[stage], steve.getMaxHealth());
        }
        assertTrue(run("tick 600").contains(prefix + "§c§lSteve§r§c est mort d'une §lhémorragie§r§c !"));
        // After the bleeding death, both max and current health are 20 again.
        assertEquals(20, steve.getMaxHealth());
        assertEquals(20, steve.getHealth());
        assertEquals(asList(), saved().getStringList("touche-fleche"));
        assertFalse(saved().contains("Steve.touche-fleche"));
    }

    @Test
    void theSlownessOfSpidersAndSlimesComesBackWhileListed() throws Exception {
        Player[] players = unprotected("Steve", "Alex");
        until("hit Steve spider", "prise au piège");
        until("hit Alex slime", "aspérgé");
        for (Player p : players) {
            run("tick 30");
            // The slowness is amplifier 2 for both the spider and the slime.
            assertEquals(2, effect(p, SLOW).getAmplifier());
            p.removePotionEffect(SLOW);
            run("tick 30");
            // Removing the effect by hand does not end the state: while the player stays listed,
            // it is put back within 30 ticks.
            assertTrue(p.hasPotionEffect(SLOW));
        }
        for (int i = 0; i < 300; i++) {
            // Steve, held by the spider, never takes the slime state across 300 hits, and no hit
            // prints anything.
            assertEquals("", run("hit Steve slime"));
        }
        assertEquals(asList("Alex"), saved().getStringList("slow-slime"));
    }

    @Test
    void aCreeperBlindsLongerTheCloserItIs() throws Exception {
        Player[] players = unprotected("A", "B", "C");
        String[] distances = {"1.9", "2", "4"};
        String[] messages = {"très violents !", "conséquents !", "des dégâts !"};
        // The hit line puts the creeper that many blocks away along x. Nausea and blindness last
        // 400 and 400 ticks at 1.9 blocks, and already 200 and 200 at 2 blocks, so the step lies
        // between 1.9 and 2; at 4 blocks they last 150 and 100. Blindness is amplifier 5 at every
        // distance.
        int[][] durations = {{400, 400}, {200, 200}, {150, 100}};
        for (int i = 0; i < 3; i++) {
            assertTrue(run("hit " + players[i].getName() + " creeper " + distances[i]).endsWith(messages[i] + "\n"));
            assertEquals(durations[i][0], effect(players[i], CONFUSION).getDuration());
            assertEquals(durations[i][1], effect(players[i], BLINDNESS).getDuration());
            assertEquals(5, effect(players[i], BLINDNESS).getAmplifier());
        }
    }

    @Test
    void fireballsOfGhastsAndBlazesPoisonPushAndBurn() throws Exception {
        Player[] players = unprotected("Steve", "Alex");
        String[] mobs = {"ghast", "blaze"};
        for (int i = 0; i < 2; i++) {
            String hit = "hit " + players[i].getName() + " " + mobs[i];
            until(hit, "empoisonnée");
            // Poison lasts 200 ticks, ten seconds.
            assertEquals(200, effect(players[i], POISON).getDuration());
            until(hit, "puissante");
            // Each player joined at yaw 0, whose direction in the test Location is (0,0,1), so the
            // expected push of (0,1,-1) is one block up and one against where the player faces.
            assertEquals("0.0,1.0,-1.0", players[i].getVelocity().toString());
            until(hit, "chaude");
            // Burning lasts 100 ticks, five seconds.
            assertEquals(100, players[i].getFireTicks());
        }
    }

    @Test
    void anEndermanCallsTwoEndermitesAboveThePlayer() throws Exception {
        Player steve = unprotected("Steve")[0];
        until("hit Steve enderman", "serviteurs");
        int endermites = 0;
        for (Entity e : steve.getNearbyEntities(10, 10, 10)) {
            assertTrue(e instanceof Endermite);
            // Both endermites appear one block above the player, who stands at 0 64 0.
            assertEquals("world 0.0/65.0/0.0", e.getLocation().toString());
            endermites++;
        }
        assertEquals(2, endermites);
    }

    @Test
    void aSilverfishParalysesForTenSeconds() throws Exception {
        unprotected("Steve");
        assertTrue(until("hit Steve silverfish", "paralysé(e)§r§c temporairement").contains("title: §cParalysie !"));
        assertEquals(asList("Steve"), saved().getStringList("silverfish-para"));
        // The paralysis is also stored as 10 under the player's para key.
        assertEquals(10, saved().getInt("Steve.para"));
        // After 180 ticks the paralysis is still on; 20 more, 200 ticks or ten seconds in all, end
        // it with a message and clear both the list entry and the key.
        assertEquals("", run("tick 180"));
        assertEquals("[Steve] " + prefix + "§aVous n'êtes plus paralysé(e) !\n", run("tick 20"));
        assertEquals(asList(), saved().getStringList("silverfish-para"));
        assertFalse(saved().contains("Steve.para"));
    }

    @Test
    void aDisabledRegionIsSpared() throws Exception {
        unprotected("Steve");
        assertTrue(run("hit Steve creeper").contains("creeper"));
        // The region spans -5 0 -5 to 5 255 5 and so holds Steve at 0 64 0; once it is disabled
        // the creeper hit prints nothing, and enabling it again brings the hits back.
        run("region spawn -5 0 -5 5 255 5", "mrpg disable spawn");
        assertEquals("", run("hit Steve creeper"));
        run("mrpg enable spawn");
        assertTrue(run("hit Steve creeper").contains("creeper"));
    }
}
