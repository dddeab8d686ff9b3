/*
 * Defines four static custom items, each built by ItemStackLore from a material, an amount of 1, a
 * display name, one lore line and the prefix; they are created when the class loads, whether or
 * not the constructor runs.
 */
package fr.zenvito.mrpg;

import static fr.zenvito.mrpg.mrpg.ItemStackLore;
import static fr.zenvito.mrpg.mrpg.prefix;

import org.bukkit.Material;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class itemStackClass implements Listener
{
    public static mrpg pl;
    public itemStackClass(mrpg plugin) {
        pl = plugin;
    }

    /**
     * Each field holds one shared ItemStack instance.
     */
    public static ItemStack bzombie = ItemStackLore(Material.POTION, 1, "§6Potion de guérison", "§eA boire en cas d'infection de zombie.", prefix);
    public static ItemStack pansement = ItemStackLore(Material.PAPER, 1, "§6Pansement", "§eClick droit pour soigner un saignement.", prefix);
    public static ItemStack arro = ItemStackLore(Material.TRIPWIRE_HOOK, 1, "§6Arrosoir", "§ePeut tuer tous les serviteurs d'un enderman.", prefix);
    public static ItemStack depara = ItemStackLore(Material.BONE, 1, "§6Déparalysant", "§eA utiliser en cas de paralysie.", prefix);
}
