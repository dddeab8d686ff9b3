package fr.zenvito.mrpg;

import static fr.zenvito.mrpg.mrpg.prefix;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

/**
 * Ends the lasting states that mobHit gives, by what the items and the messages tell the player to
 * do. An item used without the state that it cures does nothing and is not used up.
 */
public class Event implements Listener
{
    public mrpg pl;
    public Event(mrpg plugin) { pl = plugin; }

    @EventHandler
    public void onConsume(PlayerItemConsumeEvent e) {
        Player p = e.getPlayer();
        // Potion de guérison: cures the zombie infection
        if(e.getItem().isSimilar(itemStackClass.bzombie) && pl.playersCF.getStringList("zombie-infecte").contains(p.getName())) {
            SchedulerClass.deadzombie.add(p.getName());
            SchedulerClass.zombieKill();
            p.removePotionEffect(PotionEffectType.HUNGER);
            p.sendMessage(prefix + "§aVous êtes guéri(e) de votre §linfection de zombie§r§a !");
        }
    }

    @EventHandler
    public void onRightClick(PlayerInteractEvent e) {
        if((e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) || e.getItem() == null) return;
        Player p = e.getPlayer();
        String pseudo = p.getName();
        ItemStack item = e.getItem();

        // Pansement: stops the bleeding of an arrow and gives the full health bar back
        if(item.isSimilar(itemStackClass.pansement) && pl.playersCF.getStringList("touche-fleche").contains(pseudo)) {
            SchedulerClass.deadfleche.add(pseudo);
            SchedulerClass.flecheKill();
            p.setMaxHealth(20);
            p.getInventory().removeItem(itemStackClass.pansement);
            p.sendMessage(prefix + "§aVotre §lsaignement§r§a est arrêté !");
        }
        // Cisaille: cuts the spider's threads
        if(item.getType() == Material.SHEARS) {
            List<String> list = pl.playersCF.getStringList("slow-spider");
            if(list.remove(pseudo)) {
                pl.playersCF.set("slow-spider", list);
                pl.saveAll();
                p.removePotionEffect(PotionEffectType.SLOW);
                p.sendMessage(prefix + "§aVous avez coupé les §lfils§r§a de l'araignée !");
            }
        }
        // Déparalysant: ends the paralysis at once
        if(item.isSimilar(itemStackClass.depara) && pl.playersCF.getStringList("silverfish-para").contains(pseudo)) {
            SchedulerClass.endsilver.add(pseudo);
            SchedulerClass.silverEnd();
            p.getInventory().removeItem(itemStackClass.depara);
            p.sendMessage(prefix + "§aVous n'êtes plus paralysé(e) !");
        }
        // Arrosoir: kills the endermites that an enderman called around the player
        if(item.isSimilar(itemStackClass.arro)) {
            boolean killed = false;
            for(Entity en : p.getNearbyEntities(10, 10, 10)) {
                if(en instanceof Endermite) {
                    en.remove();
                    killed = true;
                }
            }
            if(killed) {
                p.getInventory().removeItem(itemStackClass.arro);
                p.sendMessage(prefix + "§aLes §lserviteurs§r§a de l'enderman ont été tués !");
            }
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        // A paralysed player stays where he is until SchedulerClass or a déparalysant ends it
        if(pl.playersCF.getStringList("silverfish-para").contains(p.getName())) {
            e.setCancelled(true);
            return;
        }
        // Water rinses the slime off
        Material to = e.getTo().getBlock().getType();
        List<String> list = pl.playersCF.getStringList("slow-slime");
        if((to == Material.WATER || to == Material.STATIONARY_WATER) && list.remove(p.getName())) {
            pl.playersCF.set("slow-slime", list);
            pl.saveAll();
            p.removePotionEffect(PotionEffectType.SLOW);
            p.sendMessage(prefix + "§aVous vous êtes rincé(e) dans l'eau !");
        }
    }
}
