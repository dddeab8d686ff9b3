package fr.zenvito.mrpg;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Listener that adds RPG side effects when mobs or their projectiles damage a player. Lasting
 * states are kept as name lists in playersCF and written with pl.saveAll.
 */
public class mobHit implements Listener {

    /**
     * The plugin, used for the playersCF configuration, the wg region access and saveAll.
     */
    public mrpg pl;

    public mobHit(mrpg plugin) {
        // The plugin reference is kept for every later event.
        pl = plugin;
    }

    /**
     * Only players taken as the damaged entity are handled, and players whose new-join counter is
     * above 0 (still protected) are skipped. In regions, every region not in disable-rg repeats the
     * whole set of checks. With no region at all, the checks run once without the disable-rg
     * filter. So a player whose regions are all disabled gets nothing, while a player outside any
     * region gets everything.
     */
    @EventHandler
    public void onHit(EntityDamageByEntityEvent e) {
        // Variables utiles
        List<String> disable = pl.playersCF.getStringList("disable-rg");
        // Si la cible est un joueur
        if (e.getEntity() instanceof Player) {
            // Variables utiles
            Player p = (Player) e.getEntity();
            // The player name, not a UUID, is the key in every list and in the para path.
            String pseudo = p.getName();
            // This position is used only for the region lookup. The creeper and enderman branches
            // read the location again.
            Location ploc = p.getLocation();
            // Region manager for the world the player is in.
            RegionManager rm = pl.wg.getRegionManager(p.getWorld());
            // The regions are looked up once, at the player's position when hit. Each non-disabled
            // region in this set runs its own random rolls, so two overlapping regions mean two
            // chances at each effect.
            ApplicableRegionSet set = rm.getApplicableRegions(ploc);
            // Si le joueur n'est plus protégé (compteur "new-join" à 0 ou absent)
            if (pl.playersCF.getInt("new-join." + pseudo) == 0) {
                // Si le joueur se trouve dans au moins une région
                if (set.size() != 0) {
                    // Pour chaque région à l'endroit du joueur
                    for (ProtectedRegion rg : set) {
                        // Variables utiles
                        String id = rg.getId();
                        // On vérifie que la région n'a pas été disable
                        if (!(disable.contains(id))) {
                            // -------------------------------------
                            // Système de zombie infectant
                            // -------------------------------------
                            // Si le damager est un zombie
                            if (e.getDamager() instanceof Zombie) {
                                // On choisit un chiffre au hasard entre 1 et 9
                                Random r = new Random();
                                // 1 + nextInt(9) gives 1 to 9 inclusive. Only 3 matches, so the
                                // chance is 1 in 9, about 11%.
                                int valeur = 1 + r.nextInt(9);
                                // Si le chiffre est égal à 3 (alors 1 chance sur 9)
                                if (valeur == 3) {
                                    // On vérifie la valeur de "zombie-infecte" dans le fichier de configurations
                                    List<String> list = pl.playersCF.getStringList("zombie-infecte");
                                    // Si la liste ne contient pas le pseudo du joueur
                                    if (!(list.contains(pseudo))) {
                                        // Envoi du title
                                        TitleManager.sendTitle(p, 10, 40, 10, "§cInfecté(e) !", mrpg.prefix);
                                        // Envoi du message
                                        p.sendMessage(mrpg.prefix + "§cLe zombie vous a §lcontaminé(e)§r§c ! Buvez vite une §lpotion de guérison§r§c !");
                                        // On ajoute son pseudo dans la liste
                                        list.add(pseudo);
                                        // On remplace la valeur "zombie-infecte" par la nouvelle liste
                                        pl.playersCF.set("zombie-infecte", list);
                                        // On sauvegarde la configuration
                                        pl.saveAll();
                                    }
                                }
                            }
                            // Système de flèche qui blesse
                            // Si le damager est une flèche
                            if (e.getDamager() instanceof Arrow) {
                                // On le récupère sous forme de flèche
                                Arrow arrow = (Arrow) e.getDamager();
                                // Si la flèche a été envoyée par un skeleton (squelette)
                                if (arrow.getShooter() instanceof Skeleton) {
                                    // Only arrows shot by a skeleton count. The roll is 1 in 9, as
                                    // for the zombie.
                                    Random r = new Random();
                                    int valeur = 1 + r.nextInt(9);
                                    if (valeur == 3) {
                                        // A name already in touche-fleche gets no second title or
                                        // message, so the entry marks at most once per player.
                                        List<String> list = pl.playersCF.getStringList("touche-fleche");
                                        if (!(list.contains(pseudo))) {
                                            TitleManager.sendTitle(p, 10, 40, 10, "§cDans le mille !", mrpg.prefix);
                                            p.sendMessage(mrpg.prefix + "§cUne flèche vous a §louvert§r§c ! Mettez vous vite un §lpansement§r§c !");
                                            list.add(pseudo);
                                            pl.playersCF.set("touche-fleche", list);
                                            pl.saveAll();
                                        }
                                    }
                                }
                            }
                            // Système d'araignée avec fil pour ralentir
                            // Si le damager est une araignée
                            if (e.getDamager() instanceof Spider) {
                                Random r = new Random();
                                // 1 + nextInt(5) gives 1 to 5. Only 3 matches, so the chance is 1
                                // in 5, or 20%.
                                int valeur = 1 + r.nextInt(5);
                                if (valeur == 3) {
                                    List<String> list = pl.playersCF.getStringList("slow-spider");
                                    List<String> list2 = pl.playersCF.getStringList("slow-slime");
                                    if ( (!(list.contains(pseudo)) && (!(list2.contains(pseudo))) ) ){
                                        TitleManager.sendTitle(p, 10, 40, 10, "§cPiégé(e) !", mrpg.prefix);
                                        p.sendMessage(mrpg.prefix + "§cL'araignée vous a §lprise au piège§r§c dans ses §lfils§r§c ! Coupez les avec §lune cisaille§r§c !");
                                        // The name is added, then the list is written back with
                                        // set before saveAll. Without the set, the edited list
                                        // would not reach the saved file.
                                        list.add(pseudo);
                                        pl.playersCF.set("slow-spider", list);
                                        pl.saveAll();
                                    }
                                }
                            }
                            // Système de slime ralentisseur
                            // Si le damager est un slime
                            if (e.getDamager() instanceof Slime) {
                                Random r = new Random();
                                // The same 1 in 5 roll as the spider.
                                int valeur = 1 + r.nextInt(5);
                                if (valeur == 3) {
                                    List<String> list = pl.playersCF.getStringList("slow-slime");
                                    // The slime effect is also refused when the name is already in
                                    // slow-spider, so a slime cannot add slow-slime on top of a
                                    // spider slow.
                                    List<String> list2 = pl.playersCF.getStringList("slow-spider");
                                    if ((!(list.contains(pseudo)) && (!(list2.contains(pseudo))) ) ){
                                        TitleManager.sendTitle(p, 10, 40, 10, "§cCollé(e) !", mrpg.prefix);
                                        p.sendMessage(mrpg.prefix + "§cLe slime vous a §laspérgé(e)§r§c ! Allez vous rincer  dans de §ll'eau§r§c !");
                                        list.add(pseudo);
                                        pl.playersCF.set("slow-slime", list);
                                        pl.saveAll();
                                    }
                                }
                            }
                            // Système de creeper explosif
                            // Si le damager est un creeper
                            if (e.getDamager() instanceof Creeper) {
                                // Détermination de la distance entre joueur et creeper
                                Location creeper = e.getDamager().getLocation();
                                Location joueur = p.getLocation();
                                // The distance is in blocks, measured from the creeper's position
                                // at hit time.
                                double dist = joueur.distance(creeper);
                                // Dégâts polyvalents
                                if ((dist >= -1) && (dist < 2)) {
                                    // Under 2 blocks: 400 ticks is 20 seconds at 20 ticks per
                                    // second. Amplifier 5 is effect level 6.
                                    p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 400, 5));
                                    p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 400, 5));
                                    p.sendMessage(mrpg.prefix + "§cLe creeper vous a infligé(e) des dégâts très violents !");
                                } else if ((dist >= 2) && (dist < 4)) {
                                    // From 2 up to 4 blocks: 200 ticks, or 10 seconds, for both
                                    // effects.
                                    p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 5));
                                    p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 5));
                                    p.sendMessage(mrpg.prefix + "§cLe creeper vous a infligé(e) des dégâts conséquents !");
                                } else {
                                    // 4 blocks or more: nausea lasts 150 ticks (7.5 s) and
                                    // blindness 100 ticks (5 s). The creeper branch has no roll
                                    // and no list, so it applies on every creeper hit.
                                    p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 150, 5));
                                    p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 5));
                                    p.sendMessage(mrpg.prefix + "§cLe creeper vous a infligé(e) des dégâts !");
                                }
                            }
                            // Système de fireball spéciale
                            // Si le damager est une fireball
                            if (e.getDamager() instanceof Fireball) {
                                // On la récupère sous forme de fireball
                                Fireball fireball = (Fireball) e.getDamager();
                                // Si la fireball a été envoyée par un ghast ou un blaze
                                if (((fireball.getShooter() instanceof Ghast) || (fireball.getShooter() instanceof Blaze))) {
                                    Random r = new Random();
                                    // The roll covers 1 to 5. A 1 gives poison, a 3 gives
                                    // knockback and a 5 gives fire, each with a 1 in 5 chance,
                                    // while 2 and 4 do nothing. No list is kept here, so every hit
                                    // can roll again.
                                    int valeur = 1 + r.nextInt(5);
                                    // POISON (1)
                                    if (valeur == 1) {
                                        p.sendMessage(mrpg.prefix + "§cCette §lfireball§r§c était §lempoisonnée§r§c !");
                                        p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 0));
                                    }
                                    // PUSSANCE (3)
                                    if (valeur == 3) {
                                        p.sendMessage(mrpg.prefix + "§cCette §lfireball§r§c était très §lpuissante§r§c !");
                                        // Reversing the look direction pushes the player backwards
                                        // from where they face. Y is set to 1 after the multiply
                                        // so the lift is always upward, whatever the pitch.
                                        Vector vec = p.getLocation().getDirection().multiply(-1);
                                        vec.setY(1);
                                        p.setVelocity(vec);
                                    }
                                    // BRULE (5)
                                    if (valeur == 5) {
                                        p.sendMessage(mrpg.prefix + "§cCette §lfireball§r§c était très §lchaude§r§c !");
                                        // 100 fire ticks burn for 5 seconds.
                                        p.setFireTicks(100);
                                    }
                                }
                            }
                            // Système d'enderman qui appelle des serviteurs
                            // Si le damager est un enderman
                            if (e.getDamager() instanceof Enderman) {
                                Random r = new Random();
                                // The roll covers 1 to 5 and either 2 or 5 matches, so the chance
                                // is 2 in 5, or 40%. No list is checked, so each hit can call two
                                // more endermites.
                                int valeur = 1 + r.nextInt(5);
                                if ((valeur == 2) || (valeur == 5)) {
                                    // On fait spawn 2 endermites
                                    Location joueur = p.getLocation();
                                    // The spawn point is one block above the player's feet.
                                    joueur.setY(p.getLocation().getY() + 1);
                                    joueur.getWorld().spawnEntity(joueur, EntityType.ENDERMITE);
                                    joueur.getWorld().spawnEntity(joueur, EntityType.ENDERMITE);
                                    p.sendMessage(mrpg.prefix + "§cL'§lenderman§r§c a appelé des §lserviteurs§r§c !");
                                }
                            }
                            // Système de silverfish qui paralyse
                            // Si le damager est un silverfish
                            if (e.getDamager() instanceof Silverfish) {
                                Random r = new Random();
                                // The roll covers 1 to 9 and either 2 or 5 matches, so the chance
                                // is 2 in 9, about 22%.
                                int valeur = 1 + r.nextInt(9);
                                if ((valeur == 2) || (valeur == 5)) {
                                    List<String> list = pl.playersCF.getStringList("silverfish-para");
                                    if (!(list.contains(pseudo))) {
                                        p.sendMessage(mrpg.prefix + "§cLe §lsilverfish§r§c vous a §lparalysé(e)§r§c temporairement à cause de sa §lmaladie§r§c !");
                                        TitleManager.sendTitle(p, 10, 40, 10, "§cParalysie !", mrpg.prefix);
                                        list.add(pseudo);
                                        // Writes 10 under a path made from the player name. It is
                                        // stored beside the silverfish-para entry, and both are
                                        // written by the same saveAll.
                                        pl.playersCF.set(pseudo + ".para", 10);
                                        pl.playersCF.set("silverfish-para", list);
                                        pl.saveAll();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // -------------------------------------
                    // Système de zombie infectant
                    // -------------------------------------
                    // Si le damager est un zombie
                    if (e.getDamager() instanceof Zombie) {
                        // On choisit un chiffre au hasard entre 1 et 9
                        Random r = new Random();
                        // Outside any region, with the same 1 in 9 zombie roll and no disable-rg
                        // check.
                        int valeur = 1 + r.nextInt(9);
                        // Si le chiffre est égal à 3 (alors 1 chance sur 9)
                        if (valeur == 3) {
                            // On vérifie la valeur de "zombie-infecte" dans le fichier de configurations
                            List<String> list = pl.playersCF.getStringList("zombie-infecte");
                            // Si la liste ne contient pas le pseudo du joueur
                            if (!(list.contains(pseudo))) {
                                // Envoi du title
                                TitleManager.sendTitle(p, 10, 40, 10, "§cInfecté(e) !", mrpg.prefix);
                                // Envoi du message
                                p.sendMessage(mrpg.prefix + "§cLe zombie vous a §lcontaminé(e)§r§c ! Buvez vite une §lpotion de guérison§r§c !");
                                // On ajoute son pseudo dans la liste
                                list.add(pseudo);
                                // On remplace la valeur "zombie-infecte" par la nouvelle liste
                                pl.playersCF.set("zombie-infecte", list);
                                // On sauvegarde la configuration
                                pl.saveAll();
                            }
                        }
                    }
                    // Système de flèche qui blesse
                    // Si le damager est une flèche
                    if (e.getDamager() instanceof Arrow) {
                        // On le récupère sous forme de flèche
                        Arrow arrow = (Arrow) e.getDamager();
                        // Si la flèche a été envoyée par un skeleton (squelette)
                        if (arrow.getShooter() instanceof Skeleton) {
                            Random r = new Random();
                            // The skeleton arrow roll, 1 in 9.
                            int valeur = 1 + r.nextInt(9);
                            if (valeur == 3) {
                                List<String> list = pl.playersCF.getStringList("touche-fleche");
                                if (!(list.contains(pseudo))) {
                                    TitleManager.sendTitle(p, 10, 40, 10, "§cDans le mille !", mrpg.prefix);
                                    p.sendMessage(mrpg.prefix + "§cUne flèche vous a §louvert§r§c ! Mettez vous vite un §lpansement§r§c !");
                                    list.add(pseudo);
                                    pl.playersCF.set("touche-fleche", list);
                                    pl.saveAll();
                                }
                            }
                        }
                    }
                    // Système d'araignée avec fil pour ralentir
                    // Si le damager est une araignée
                    if (e.getDamager() instanceof Spider) {
                        Random r = new Random();
                        // The spider roll, 1 in 5.
                        int valeur = 1 + r.nextInt(5);
                        if (valeur == 3) {
                            List<String> list = pl.playersCF.getStringList("slow-spider");
                            List<String> list2 = pl.playersCF.getStringList("slow-slime");
                            if ( (!(list.contains(pseudo)) && (!(list2.contains(pseudo))) ) ){
                                TitleManager.sendTitle(p, 10, 40, 10, "§cPiégé(e) !", mrpg.prefix);
                                p.sendMessage(mrpg.prefix + "§cL'araignée vous a §lprise au piège§r§c dans ses §lfils§r§c ! Coupez les avec §lune cisaille§r§c !");
                                list.add(pseudo);
                                pl.playersCF.set("slow-spider", list);
                                pl.saveAll();
                            }
                        }
                    }
                    // Système de slime ralentisseur
                    // Si le damager est un slime
                    if (e.getDamager() instanceof Slime) {
                        Random r = new Random();
                        // The slime roll, 1 in 5. This is also refused when the name is already in
                        // slow-spider.
                        int valeur = 1 + r.nextInt(5);
                        if (valeur == 3) {
                            List<String> list = pl.playersCF.getStringList("slow-slime");
                            // Read so that a slime cannot add its slow to a player already slowed
                            // by a spider.
                            List<String> list2 = pl.playersCF.getStringList("slow-spider");
                            if ((!(list.contains(pseudo)) && (!(list2.contains(pseudo))) ) ){
                                TitleManager.sendTitle(p, 10, 40, 10, "§cCollé(e) !", mrpg.prefix);
                                p.sendMessage(mrpg.prefix + "§cLe slime vous a §laspérgé(e)§r§c ! Allez vous rincer  dans de §ll'eau§r§c !");
                                list.add(pseudo);
                                pl.playersCF.set("slow-slime", list);
                                pl.saveAll();
                            }
                        }
                    }
                    // Système de creeper explosif
                    // Si le damager est un creeper
                    if (e.getDamager() instanceof Creeper) {
                        // Détermination de la distance entre joueur et creeper
                        Location creeper = e.getDamager().getLocation();
                        Location joueur = p.getLocation();
                        // The distance in blocks decides which of the three creeper tiers applies
                        // below.
                        double dist = joueur.distance(creeper);
                        // Dégâts polyvalents
                        if ((dist >= -1) && (dist < 2)) {
                            p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 400, 5));
                            p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 400, 5));
                            p.sendMessage(mrpg.prefix + "§cLe creeper vous a infligé(e) des dégâts très violents !");
                        } else if ((dist >= 2) && (dist < 4)) {
                            p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 5));
                            p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 5));
                            p.sendMessage(mrpg.prefix + "§cLe creeper vous a infligé(e) des dégâts conséquents !");
                        } else {
                            p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 150, 5));
                            p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 5));
                            p.sendMessage(mrpg.prefix + "§cLe creeper vous a infligé(e) des dégâts !");
                        }
                    }
                    // Système de fireball spéciale
                    // Si le damager est une fireball
                    if (e.getDamager() instanceof Fireball) {
                        // On la récupère sous forme de fireball
                        Fireball fireball = (Fireball) e.getDamager();
                        // Si la fireball a été envoyée par un ghast ou un blaze
                        if (((fireball.getShooter() instanceof Ghast) || (fireball.getShooter() instanceof Blaze))) {
                            Random r = new Random();
                            // Values 1, 3 and 5 give poison, knockback and fire, 20% each. 2 and 4
                            // give nothing.
                            int valeur = 1 + r.nextInt(5);
                            // POISON (1)
                            if (valeur == 1) {
                                p.sendMessage(mrpg.prefix + "§cCette §lfireball§r§c était §lempoisonnée§r§c !");
                                p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 0));
                            }
                            // PUSSANCE (3)
                            if (valeur == 3) {
                                p.sendMessage(mrpg.prefix + "§cCette §lfireball§r§c était très §lpuissante§r§c !");
                                // Pushes backwards from the look direction, and Y is then forced
                                // to 1 to lift.
                                Vector vec = p.getLocation().getDirection().multiply(-1);
                                vec.setY(1);
                                p.setVelocity(vec);
                            }
                            // BRULE (5)
                            if (valeur == 5) {
                                p.sendMessage(mrpg.prefix + "§cCette §lfireball§r§c était très §lchaude§r§c !");
                                p.setFireTicks(100);
                            }
                        }
                    }
                    // Système d'enderman qui appelle des serviteurs
                    // Si le damager est un enderman
                    if (e.getDamager() instanceof Enderman) {
                        Random r = new Random();
                        // A 2 in 5 chance of two endermites one block above the player.
                        int valeur = 1 + r.nextInt(5);
                        if ((valeur == 2) || (valeur == 5)) {
                            // On fait spawn 2 endermites
                            Location joueur = p.getLocation();
                            joueur.setY(p.getLocation().getY() + 1);
                            joueur.getWorld().spawnEntity(joueur, EntityType.ENDERMITE);
                            joueur.getWorld().spawnEntity(joueur, EntityType.ENDERMITE);
                            p.sendMessage(mrpg.prefix + "§cL'§lenderman§r§c a appelé des §lserviteurs§r§c !");
                        }
                    }
                    // Système de silverfish qui paralyse
                    // Si le damager est un silverfish
                    if (e.getDamager() instanceof Silverfish) {
                        Random r = new Random();
                        // A 2 in 9 chance, about 22%, of paralysis.
                        int valeur = 1 + r.nextInt(9);
                        if ((valeur == 2) || (valeur == 5)) {
                            List<String> list = pl.playersCF.getStringList("silverfish-para");
                            if (!(list.contains(pseudo))) {
                                p.sendMessage(mrpg.prefix + "§cLe §lsilverfish§r§c vous a §lparalysé(e)§r§c temporairement à cause de sa §lmaladie§r§c !");
                                TitleManager.sendTitle(p, 10, 40, 10, "§cParalysie !", mrpg.prefix);
                                list.add(pseudo);
                                // Sets the para value of 10 under the player name, saved together
                                // with the list.
                                pl.playersCF.set(pseudo + ".para", 10);
                                pl.playersCF.set("silverfish-para", list);
                                pl.saveAll();
                            }
                        }
                    }
                }
            }
        }
    }
}
