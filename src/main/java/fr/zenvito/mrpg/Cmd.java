/*
 * Handles the /mrpg command: it shows help and the item list, adds or removes region names in the
 * "disable-rg" list of pl.playersCF, and gives one of four itemStackClass items to a player.
 * Player senders must hold mrpg.cmd and can give an item to themselves with one argument or to
 * another online player with two; other senders skip the permission check and can only give to a
 * named player. Every gift goes through giveItem or giveItemOther, which use hasAvaliableSlot to
 * choose between adding to the inventory and dropping at the player's feet. Region edits are
 * written back and saved at once.
 */
package fr.zenvito.mrpg;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Cmd implements CommandExecutor {

	
	/**
	 * Plugin instance whose playersCF holds the disabled-region list and whose saveAll persists it
	 * after each change.
	 */
	public mrpg pl;
	/**
	 * Built once when the executor is constructed, from mrpg.prefix as it stands at that moment.
	 */
	public String noperm = mrpg.prefix + "§cVous n'avez pas la permission !";
	
	public Cmd(mrpg plugin){
		this.pl = plugin;
	}
	
	/**
	 * Returns true once a branch has answered; any argument shape that matches nothing, such as
	 * three arguments or an unknown single word, reaches the final false, so Bukkit shows the
	 * command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args){
		if(cmd.getName().equalsIgnoreCase("mrpg")){
			// Only players reach the permission check and the one-argument self-give branches;
			// other senders get the same help, list and region handling but no self-give.
			if(sender instanceof Player){
				
				Player p = (Player) sender;
				
				if(!p.hasPermission("mrpg.cmd")){
					p.sendMessage(noperm);
					return true;
				}
				if(args.length == 0){
					p.sendMessage(mrpg.prefix+"§dPlugin §lMobsRPG§r§d par §lExampleDev§r§d actif ! Faites §l/mrpg help§r§d pour voir les commandes !");
					return true;
				}else if(args.length == 1){
					if(args[0].equalsIgnoreCase("help")){
						p.sendMessage(mrpg.prefix+"§dCommandes de MobsRPG :");
						p.sendMessage("§6§l/mrpg list§r§e: Affiche la liste des items disponibles.");
						p.sendMessage("§6§l/mrpg <item>§r§e: Vous donne l'item choisi en 1 exemplaire.");
						p.sendMessage("§6§l/mrpg <item> <player>§r§e: Donne l'item choisi en 1 exemplaire au joueur choisi.");
						p.sendMessage("§6§l/mrpg disable <WorldGuardRegion> §r§e: désactive le plugin dans la région choisie.");
						p.sendMessage("§6§l/mrpg enable <DisabledWorldGuardRegion> §r§e: ré-active le plugin dans la région choisie.");
						return true;
					}else if(args[0].equalsIgnoreCase("list")){
						p.sendMessage(mrpg.prefix+"§2Liste des items disponibles :");
						p.sendMessage("     §apotion_guerison");
						p.sendMessage("     §apansement");
						p.sendMessage("     §aarrosoir");
						p.sendMessage("     §adeparalysant");
						return true;
					}else if(args[0].equalsIgnoreCase("potion_guerison")){
						giveItem(itemStackClass.bzombie, p);
						return true;
					}else if(args[0].equalsIgnoreCase("deparalysant")){
						giveItem(itemStackClass.depara, p);
						return true;
					}else if(args[0].equalsIgnoreCase("pansement")){
						giveItem(itemStackClass.pansement, p);
						return true;
					}else if(args[0].equalsIgnoreCase("arrosoir")){
						giveItem(itemStackClass.arro, p);
						return true;
					}
				}else if(args.length == 2){
					if(args[0].equalsIgnoreCase("disable")){
						// The list is read, changed and written back with set. contains is
						// case-sensitive, so "Spawn" and "spawn" are separate entries, which is
						// why the reply asks for correct capitals. Running disable spawn twice
						// adds it once and answers "already disabled" the second time.
						List<String> list = pl.playersCF.getStringList("disable-rg");
						if(!list.contains(args[1])){
							list.add(args[1]);
							pl.playersCF.set("disable-rg", list);
							// Saves straight after set so the new list survives a restart.
							pl.saveAll();
							sender.sendMessage(mrpg.prefix+"§aMobsRPG sera inactif dans la région §l"+args[1]+"§r§a. Veillez a bien avoir respecté les majuscules.");
						}else{
							sender.sendMessage(mrpg.prefix+"§cMobsRPG est déjà désactivé dans cette région !");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("enable")){
						List<String> list = pl.playersCF.getStringList("disable-rg");
						// Removes only an entry that matches exactly, case included; an unknown
						// name changes nothing and is not saved.
						if(list.contains(args[1])){
							list.remove(args[1]);
							pl.playersCF.set("disable-rg", list);
							pl.saveAll();
							sender.sendMessage(mrpg.prefix+"§aMobsRPG sera a nouveau actif dans la région §l"+args[1]+"§r§a. Veillez a bien avoir respecté les majuscules.");
						}else{
							sender.sendMessage(mrpg.prefix+"§cMobsRPG est n'est pas désactivé dans cette région !");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("potion_guerison")){
						// Bukkit.getPlayer looks up an online player by name and gives null when
						// none matches, so offline targets get the "not connected" reply and no
						// item.
						if(Bukkit.getPlayer(args[1]) != null){
							Player vic = Bukkit.getPlayer(args[1]);
							giveItemOther(itemStackClass.bzombie, sender, vic);
						}else{
							p.sendMessage(mrpg.prefix+"§cLe joueur n'est pas conecté !");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("pansement")){
						if(Bukkit.getPlayer(args[1]) != null){
							Player vic = Bukkit.getPlayer(args[1]);
							giveItemOther(itemStackClass.pansement, sender, vic);
						}else{
							p.sendMessage(mrpg.prefix+"§cLe joueur n'est pas conecté !");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("arrosoir")){
						if(Bukkit.getPlayer(args[1]) != null){
							Player vic = Bukkit.getPlayer(args[1]);
							giveItemOther(itemStackClass.arro, sender, vic);
						}else{
							p.sendMessage(mrpg.prefix+"§cLe joueur n'est pas conecté !");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("deparalysant")){
						if(Bukkit.getPlayer(args[1]) != null){
							Player vic = Bukkit.getPlayer(args[1]);
							giveItemOther(itemStackClass.depara, sender, vic);
						}else{
							p.sendMessage(mrpg.prefix+"§cLe joueur n'est pas conecté !");
						}
						return true;
					}
				}
				
			}else{
				// Non-player branch, as used from the console; it repeats the player branch's
				// handling minus the permission check and self-give.
				if(args.length == 0){
					sender.sendMessage(mrpg.prefix+"§dPlugin §lMobsRPG§r§d par §lExampleDev§r§d actif ! Faites §l/mrpg help§r§d pour voir les commandes !");
					return true;
				}else if(args.length == 1){
					if(args[0].equalsIgnoreCase("help")){
						sender.sendMessage(mrpg.prefix+"§dCommandes de MobsRPG :");
						sender.sendMessage("§6§l/mrpg list§r§e: Affiche la liste des items disponibles.");
						sender.sendMessage("§6§l/mrpg <item> <player>§r§e: Donne l'item choisi en 1 exemplaire au joueur choisi.");
						sender.sendMessage("§6§l/mrpg disable <WorldGuardRegion> §r§e: désactive le plugin dans la région choisie.");
						sender.sendMessage("§6§l/mrpg enable <DisabledWorldGuardRegion> §r§e: ré-active le plugin dans la région choisie.");
						return true;
					}else if(args[0].equalsIgnoreCase("list")){
						sender.sendMessage(mrpg.prefix+"§2Liste des items disponibles :");
						sender.sendMessage("     §apotion_guerison");
						sender.sendMessage("     §apansement");
						sender.sendMessage("     §aarrosoir");
						sender.sendMessage("     §adeparalysant");
						return true;
					}
				}else if(args.length == 2){
					if(args[0].equalsIgnoreCase("disable")){
						List<String> list = pl.playersCF.getStringList("disable-rg");
						if(!list.contains(args[1])){
							list.add(args[1]);
							pl.playersCF.set("disable-rg", list);
							pl.saveAll();
							sender.sendMessage(mrpg.prefix+"§aMobsRPG sera inactif dans la région §l"+args[1]+"§r§a. Veillez a bien avoir respecté les majuscules.");
						}else{
							sender.sendMessage(mrpg.prefix+"§cMobsRPG est déjà désactivé dans cette région !");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("enable")){
						List<String> list = pl.playersCF.getStringList("disable-rg");
						if(list.contains(args[1])){
							list.remove(args[1]);
							pl.playersCF.set("disable-rg", list);
							pl.saveAll();
							sender.sendMessage(mrpg.prefix+"§aMobsRPG sera a nouveau actif dans la région §l"+args[1]+"§r§a. Veillez a bien avoir respecté les majuscules.");
						}else{
							sender.sendMessage(mrpg.prefix+"§cMobsRPG est n'est pas désactivé dans cette région !");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("potion_guerison")){
						if(Bukkit.getPlayer(args[1]) != null){
							Player vic = Bukkit.getPlayer(args[1]);
							giveItemOther(itemStackClass.bzombie, sender, vic);
						}else{
							sender.sendMessage(mrpg.prefix+"§cLe joueur n'est pas conecté !");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("pansement")){
						if(Bukkit.getPlayer(args[1]) != null){
							Player vic = Bukkit.getPlayer(args[1]);
							giveItemOther(itemStackClass.pansement, sender, vic);
						}else{
							sender.sendMessage(mrpg.prefix+"§cLe joueur n'est pas conecté !");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("arrosoir")){
						if(Bukkit.getPlayer(args[1]) != null){
							Player vic = Bukkit.getPlayer(args[1]);
							giveItemOther(itemStackClass.arro, sender, vic);
						}else{
							sender.sendMessage(mrpg.prefix+"§cLe joueur n'est pas conecté !");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("deparalysant")){
						if(Bukkit.getPlayer(args[1]) != null){
							Player vic = Bukkit.getPlayer(args[1]);
							giveItemOther(itemStackClass.depara, sender, vic);
						}else{
							sender.sendMessage(mrpg.prefix+"§cLe joueur n'est pas conecté !");
						}
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Tests only the item held in the main hand: true when it is null or AIR. It does not look at
	 * free inventory slots, so a full inventory with an empty hand still returns true.
	 */
	public static boolean hasAvaliableSlot(Player player) {
		   if (player.getItemInHand() == null || player.getItemInHand().getType() == Material.AIR) {
		       return true;
		   }
		   else {
		 return false;
		   }
	}
	
	/**
	 * With an empty hand the item goes through addItem; otherwise it is dropped at the player's
	 * location. Either way the player is told which one happened.
	 */
	public static void giveItem(ItemStack item, Player p){

		if(hasAvaliableSlot(p)){
			p.getInventory().addItem(item);
			p.sendMessage(mrpg.prefix+"§aItem reçu !");
		}else{
			// dropItem spawns an item entity at the player's position, so the item still reaches
			// the world when the hand is occupied.
			p.getWorld().dropItem(p.getLocation(), item);
			p.sendMessage(mrpg.prefix+"§aVotre main n'est pas disponible. L'item à été drop à terre.");
		}
		
	}
	
/**
 * Same choice as giveItem but for the target player vic: vic gets a message naming the result, and
 * the sender p gets "Item envoyé" in both cases.
 */
public static void giveItemOther(ItemStack item, CommandSender p, Player vic){

		
		if(hasAvaliableSlot(vic)){
			vic.getInventory().addItem(item);
			vic.sendMessage(mrpg.prefix+"§aVous avez reçu un item.");
			p.sendMessage(mrpg.prefix+"§aItem envoyé !");
		}else{
			vic.getWorld().dropItem(vic.getLocation(), item);
			vic.sendMessage(mrpg.prefix+"§aVotre main n'est pas disponible. L'item que vous avez reçu à été drop à terre.");
			p.sendMessage(mrpg.prefix+"§aItem envoyé !");
		}
		
	}

}
