/*
 * Sets up the plugin: on enable it loads or creates the per-player YAML store, registers its
 * listeners, adds crafting recipes, starts the shared scheduler and binds the mrpg command. On
 * join each new player gets a protection counter. A repeating task per player lowers it every 30
 * seconds of online time until it reaches zero, after which MobsRPG applies to them.
 */
package fr.zenvito.mrpg;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class mrpg extends JavaPlugin implements Listener {
	
	public File players;
	/**
	 * players is joueurs.yml in the data folder; playersCF is its in-memory copy, written back
	 * only through saveAll.
	 */
	public FileConfiguration playersCF;
	
	WorldGuardPlugin wg;
	public static String prefix = "§4[§f§lMobsRPG§r§4]§r ";
	// The countdown task of each player, so a rejoin starts no second one.
	HashMap<String, Integer> tasks = new HashMap<String, Integer>();
	
	public void onEnable() {
		super.onEnable();
		this.getServer().getPluginManager().registerEvents(this, this);
		this.wg = (WorldGuardPlugin)this.getServer().getPluginManager().getPlugin("WorldGuard");
		
		this.players = new File(getDataFolder() + File.separator + "joueurs.yml");
		
		if(!getDataFolder().exists()) {
			getDataFolder().mkdir();
		}
		// A missing file is created with six empty top-level sections and saved, then reloaded
		// below exactly like an existing file.
		if(!players.exists()) {
			try {
				players.createNewFile();
				playersCF = YamlConfiguration.loadConfiguration(players);
				playersCF.createSection("zombie-infecte");
				playersCF.createSection("touche-fleche");
				playersCF.createSection("slow-spider");
				playersCF.createSection("slow-slime");
				playersCF.createSection("silverfish-para");
				playersCF.createSection("disable-rg");
				saveAll();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		playersCF = YamlConfiguration.loadConfiguration(players);
		
		// playersCF is already set before any listener is registered here.
		this.getServer().getPluginManager().registerEvents(new Event(this), this);
		this.getServer().getPluginManager().registerEvents(new itemStackClass(this), this);
		this.getServer().getPluginManager().registerEvents(new mobHit(this), this);
		this.getServer().getPluginManager().registerEvents(new SchedulerClass(this), this);
		this.getServer().getPluginManager().registerEvents(new TitleManager(this), this);
		createRecipe();
		SchedulerClass.startScheduler();
		this.getCommand("mrpg").setExecutor(new Cmd(this));
	}
	
	public void onDisable() {
		super.onDisable();
	}
	
	/**
	 * Writes the whole store to disk; called after every change, including each 30-second
	 * countdown step.
	 */
	public void saveAll() {
		try {
			playersCF.save(players);
		}catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	public void createRecipe() {
		ShapedRecipe potionherbe = new ShapedRecipe(itemStackClass.bzombie);
		// Each string is one three-slot row and spaces are empty slots, so G must sit directly
		// above H in the centre column.
		potionherbe.shape(new String[] {"   "," G "," H "});
		potionherbe.setIngredient('G', Material.getMaterial(31).getNewData((byte)1));
		potionherbe.setIngredient('H', Material.getMaterial(373));
		this.getServer().addRecipe(potionherbe);
		
		// Each craft yields three items, with the plugin prefix as their second lore line.
		ItemStack pansementX3 = ItemStackLore(Material.PAPER, 3, "§6Pansement", "§eClick droit pour soigner un saignement.", mrpg.prefix);
		ShapedRecipe pansement = new ShapedRecipe(pansementX3);
		pansement.shape(new String[] {" P ","PSP"," P "});
		pansement.setIngredient('P', Material.PAPER);
		pansement.setIngredient('S', Material.SLIME_BALL);
		this.getServer().addRecipe(pansement);
		
		ItemStack arroX3 = ItemStackLore(Material.TRIPWIRE_HOOK, 3, "§6Arrosoir", "§ePeut tuer tous les serviteurs d'un enderman.", mrpg.prefix);
		ShapedRecipe arro = new ShapedRecipe(arroX3);
		arro.shape(new String[] {"   "," W "," T "});
		arro.setIngredient('W', Material.WATER_BUCKET);
		arro.setIngredient('T', Material.getMaterial(131));
		this.getServer().addRecipe(arro);
		
		ShapedRecipe depara = new ShapedRecipe(itemStackClass.depara);
		depara.shape(new String[] {"   "," B "," H "});
		depara.setIngredient('B', Material.BONE);
		depara.setIngredient('H', Material.getMaterial(373));
		this.getServer().addRecipe(depara);
	}
	/**
	 * Builds a stack of the given size whose lore has exactly two lines, lore1 then lore2.
	 */
	public static ItemStack ItemStackLore(Material material, int quantité, String nom, String lore1, String lore2) {
		ItemStack is = new ItemStack(material, quantité);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(nom);
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(lore1);
		lore.add(lore2);
		im.setLore(lore);
		is.setItemMeta(im);
		return is;
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		String pseudo = e.getPlayer().getName();
		// Ensures the new-join section exists before any per-player key under it is read or set.
		if(!playersCF.contains("new-join")) {
			playersCF.createSection("new-join");
		}
		if(!playersCF.contains("new-join." + pseudo)) {
			// Protection counter in 30-second steps: 720 steps = 6 hours
			playersCF.set("new-join." + pseudo, 12*60);
			startTask(pseudo);
			e.getPlayer().sendMessage(prefix + "§aVous avez 6heures de jeu de protection avant d'avoir MobsRPG actif sur vous.");
		} else if(playersCF.getInt("new-join." + pseudo) != 0) {
			startTask(pseudo);
		}
		saveAll();
	}
	/**
	 * The id returned by the scheduler is stored in tasks, so an existing entry means a countdown
	 * already runs for this name.
	 */
	public void startTask(String pseudo) {
		if(tasks.containsKey(pseudo)) {
			return;
		}
		// Delay 0 runs the first step at once, so a new player drops from 720 to 719 on joining;
		// the period of 600 ticks is 30 seconds at 20 ticks per second.
		tasks.put(pseudo, Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				// While the player is offline the task keeps firing but skips, so only online time
				// counts down.
				if(Bukkit.getPlayerExact(pseudo) != null) {
					Player p = Bukkit.getPlayerExact(pseudo);
					int act = playersCF.getInt("new-join." + pseudo);
					// Zero means protection is over; nothing changes.
					if(act == 0) {
						return;
					}
					act--;
					// Example: a stored 1 becomes 0, is saved as 0, the player is told, and the
					// task removes its own id from tasks and cancels itself.
					if(act == 0) {
						playersCF.set("new-join." + pseudo, 0);
						saveAll();
						p.sendMessage(prefix + "§aLe plugin est désormais actif sur vous !");
						Bukkit.getScheduler().cancelTask(tasks.remove(pseudo));
					} else {
						playersCF.set("new-join." + pseudo, act);
						saveAll();
					}
				}
			}
		}, 0, 10*60));
	}
}
