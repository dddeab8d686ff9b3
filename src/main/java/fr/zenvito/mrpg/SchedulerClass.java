/*
 * Runs five repeating synchronous Bukkit tasks that read player names from lists in playersCF and
 * apply timed ailments. A zombie infection and an arrow bleed each advance a per-player counter
 * every 600 ticks and kill the player at step 11. Two slowness effects are reapplied every 30
 * ticks, and a paralysis countdown drops by one every 20 ticks. The constructor must run before
 * startScheduler, because every task reads the static plugin reference it sets. When a player dies
 * or recovers, the task puts the name in a static buffer and calls silverEnd, zombieKill or
 * flecheKill, which take the name off the config list, null its counter, save and empty the
 * buffer.
 */
package fr.zenvito.mrpg;

import static fr.zenvito.mrpg.mrpg.prefix;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/*
    Register 5 schedulers :
    - One for zombie infection
    - One for arrow injury
    - One for spider slow effect
    - One for slime slow effect
    - One for silverfish paralysie
*/

public class SchedulerClass implements Listener
{
    public static mrpg pl;
    /**
     * Stores the plugin in a static field, so the last instance built decides which plugin every
     * static method uses.
     */
    public SchedulerClass(mrpg plugin) { pl = plugin; }

    /**
     * Hold the ids that scheduleSyncRepeatingTask returns for the five tasks.
     */
    static int zombieTask;
    static int flecheTask;
    static int spiderTask;
    static int slimeTask;
    static int silverTask;

    /**
     * Hand-off buffers: a task adds a finished player's name, then the matching removal method
     * processes every name in the buffer and clears it.
     */
    static final ArrayList<String> deadzombie = new ArrayList<>();
    static final ArrayList<String> deadfleche = new ArrayList<>();
    static final ArrayList<String> endsilver = new ArrayList<>();

    public static void startScheduler() {

        //--- Zombie Infection, one step every 30 seconds, death at step 11

        zombieTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
            @Override
            public void run() {
                // A listed player who is offline is skipped and their counter does not move, so
                // the countdown pauses while they are away.
                List<String> list = pl.playersCF.getStringList("zombie-infecte");

                for(String s : list) {
                    if (Bukkit.getPlayerExact(s) != null) {
                        Player vic = Bukkit.getPlayerExact(s);
                        int act = pl.playersCF.getInt(s + ".zombie-infecte");
                        // The counter is read, raised by one and written back once every 600 ticks
                        // (30 seconds); step 1 comes at the first run after the name is listed,
                        // and step 11 comes ten runs (300 seconds) later, which matches the
                        // five-minute warning.
                        act = act + 1;

                        pl.playersCF.set(s + ".zombie-infecte", act);
                        pl.saveAll();

                        // Only steps 1, 7, 9, 10 and 11 act, and any other value just advances.
                        // Each warning removes the old hunger effect before adding one with a
                        // higher amplifier (1, 2, 3, then 4), so the new strength takes its place.
                        if(act == 1) {
                            vic.sendMessage(prefix + "§cIl vous reste §l5 minutes §r§cà vivre si vous ne soignez pas votre §linfection de zombie§r§c !");

                            if(vic.hasPotionEffect(PotionEffectType.HUNGER)) vic.removePotionEffect(PotionEffectType.HUNGER);
                            vic.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, Integer.MAX_VALUE, 1));
                        }
                        // Step 7 is four runs (120 seconds) before step 11, step 9 is two runs
                        // before it and step 10 is one run before it, matching the 2-minute,
                        // 1-minute and 30-second warnings.
                        if(act == 7) {
                            vic.sendMessage(prefix + "§cIl vous reste §l2 minutes§r§c à vivre si vous ne soignez pas votre §linfection de zombie§r§c !");

                            if(vic.hasPotionEffect(PotionEffectType.HUNGER)) vic.removePotionEffect(PotionEffectType.HUNGER);
                            vic.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, Integer.MAX_VALUE, 2));
                        }
                        if(act == 9) {
                            vic.sendMessage(prefix + "§cIl vous reste §l1 minute §r§cà vivre si vous ne soignez pas votre §linfection de zombie§r§c !");

                            if(vic.hasPotionEffect(PotionEffectType.HUNGER)) vic.removePotionEffect(PotionEffectType.HUNGER);
                            vic.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, Integer.MAX_VALUE, 3));
                        }
                        if(act == 10) {
                            vic.sendMessage(prefix + "§cIl vous reste §l30 secondes §r§cà vivre si vous ne soignez pas votre §linfection de zombie§r§c !");

                            if(vic.hasPotionEffect(PotionEffectType.HUNGER)) vic.removePotionEffect(PotionEffectType.HUNGER);
                            vic.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, Integer.MAX_VALUE, 4));
                        }
                        if(act == 11) { // Mort
                            if(vic.hasPotionEffect(PotionEffectType.HUNGER)) vic.removePotionEffect(PotionEffectType.HUNGER);

                            // The name is buffered before the kill so that zombieKill, called
                            // right after, removes it from the infection list and clears its
                            // counter.
                            deadzombie.add(s);
                            Location loc = vic.getLocation();
                            vic.sendMessage(prefix + "§cVous êtes mort en §l" + loc.getX() + " / " + loc.getY() + " / " + loc.getZ() + "§r§c dans le monde §l" + loc.getWorld().getName() + "§r§c.");
                            vic.damage(100000);
                            zombieKill();
                            Bukkit.broadcastMessage(prefix + "§c§l" + vic.getName() + "§r§c est mort d'une §linfection de zombie§r§c !");
                        }
                    }
                }

            }
        }, 0b1001011000, 0b1001011000);

        //---------- Arrow Injury

        flecheTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
            @Override
            public void run() {
                // Same countdown as the infection task, using the touche-fleche list and counter,
                // but the warning steps 1, 7, 9 and 10 lower maximum health to 16, 12, 8 and then
                // 4.
                List<String> list = pl.playersCF.getStringList("touche-fleche");

                for(String s : list) {
                    if (Bukkit.getPlayerExact(s) != null) {
                        Player vic = Bukkit.getPlayerExact(s);
                        int act = pl.playersCF.getInt(s + ".touche-fleche");
                        act = act + 1;

                        pl.playersCF.set(s + ".touche-fleche", act);
                        pl.saveAll();

                        //--- Mortal

                        if(act == 1) {
                            vic.setMaxHealth(16);
                            vic.sendMessage(prefix + "§cVotre vie à §ldiminuée§r§c à cause de votre perte de sang §lcausée par une flèche§r§c. Il vous reste §l5 minutes§r§c à vivre.");
                        }
                        if(act == 7) {
                            vic.setMaxHealth(12);
                            vic.sendMessage(prefix + "§cVotre vie à §ldiminuée§r§c à cause de votre perte de sang §lcausée par une flèche§r§c. Il vous reste §l2 minute§r§c à vivre.");
                        }
                        if(act == 9) {
                            vic.setMaxHealth(8);
                            vic.sendMessage(prefix + "§cVotre vie à §ldiminuée§r§c à cause de votre perte de sang §lcausée par une flèche§r§c. Il vous reste §l1 minute§r§c à vivre.");
                        }
                        if(act == 10) {
                            vic.setMaxHealth(4);
                            vic.sendMessage(prefix + "§cVotre vie à §ldiminuée§r§c à cause de votre perte de sang §lcausée par une flèche§r§c. Il vous reste §l30 secondes§r§c à vivre.");
                        }
                        if(act == 11) {
                            deadfleche.add(s);

                            // Maximum health goes back to 20 before the lethal damage, so the cap
                            // lowered by the bleed does not stay after death.
                            vic.setMaxHealth(20);
                            Location loc = vic.getLocation();
                            vic.sendMessage(prefix + "§cVous êtes mort en §l" + loc.getX() + " / " + loc.getY() + " / " + loc.getZ() + "§r§c dans le monde §l" + loc.getWorld().getName() + "§r§c.");
                            vic.damage(100000);
                            flecheKill();
                            Bukkit.broadcastMessage(prefix + "§c§l" + vic.getName() + "§r§c est mort d'une §lhémorragie§r§c !");
                        }
                    }
                }
            }
        }, 0b1001011000, 0b1001011000);

        //---------- Slow Spider

        spiderTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
            @Override
            public void run() {
                // Every 30 ticks (1.5 seconds), an online listed player with no slowness gets
                // slowness at amplifier 2 with Integer.MAX_VALUE duration, so a removed effect
                // returns within 1.5 seconds while the name stays listed.
                List<String> list = pl.playersCF.getStringList("slow-spider");

                for(String s : list) {
                    if (Bukkit.getPlayerExact(s) != null) {
                        Player vic = Bukkit.getPlayerExact(s);

                        if(!vic.hasPotionEffect(PotionEffectType.SLOW)) { vic.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 2)); }
                    }
                }
            }
        }, 0b11110, 0b11110);

        //----------- Slow Slime

        slimeTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
            @Override
            public void run() {
                // Driven by the slow-slime list but otherwise identical to the spider task, so
                // being in either list gives the same slowness.
                List<String> list = pl.playersCF.getStringList("slow-slime");

                for(String s : list) {
                    if (Bukkit.getPlayerExact(s) != null) {
                        Player vic = Bukkit.getPlayerExact(s);

                        if(!vic.hasPotionEffect(PotionEffectType.SLOW)) { vic.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 2)); }
                    }
                }
            }
        }, 0b11110, 0b11110);

        //---------- Paralysie

        silverTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {
            @Override
            public void run() {
                List<String> list = pl.playersCF.getStringList("silverfish-para");

                for(String s : list) {
                    if (Bukkit.getPlayerExact(s) != null) {
                        Player vic = Bukkit.getPlayerExact(s);
                        // Counts down once per 20 ticks (one second): a stored value of 3 becomes
                        // 2, then 1, then 0, and the paralysis ends on the third run.
                        int act = pl.playersCF.getInt(s + ".para");
                        act -= 1;

                        // At 0 the value is not written back, because silverEnd deletes the key
                        // instead; other values are only set in the config here, with no saveAll.
                        if(act == 0) {
                            vic.sendMessage(prefix + "§aVous n'êtes plus paralysé(e) !");

                            endsilver.add(vic.getName());
                            silverEnd();
                        }
                        else { pl.playersCF.set(s + ".para", act); }
                    }
                }
            }
        }, 20, 20);

    }

    /**
     * Rereads the list for each buffered name, so each removal builds on the list that the
     * previous pass wrote back.
     */
    public static void silverEnd() {
        for(String s : endsilver) {
            List<String> list = pl.playersCF.getStringList("silverfish-para");

            list.remove(s);
            pl.playersCF.set(s + ".para", null);
            pl.playersCF.set("silverfish-para", list);
            pl.saveAll();
        }

        endsilver.clear();
    }

    /**
     * Same removal as silverEnd, applied to the zombie-infecte list and counter.
     */
    public static void zombieKill() {
        for(String s : deadzombie) {
            List<String> list = pl.playersCF.getStringList("zombie-infecte");

            pl.playersCF.set(s + ".zombie-infecte", null);
            list.remove(s);
            pl.playersCF.set("zombie-infecte", list);

            pl.saveAll();
        }

        deadzombie.clear();
    }
    /**
     * Does what zombieKill does, for the touche-fleche list and counter.
     */
    public static void flecheKill() {
        for(String s : deadfleche) {
            List<String> list = pl.playersCF.getStringList("touche-fleche");

            pl.playersCF.set(s + ".touche-fleche", null);
            list.remove(s);
            pl.playersCF.set("touche-fleche", list);

            pl.saveAll();
        }

        deadfleche.clear();
    }
}
