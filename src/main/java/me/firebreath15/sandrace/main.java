/*
 * Resets the game's config state when the plugin starts and stops, registers three listeners that
 * share this plugin and its config, and handles the /sandrace command. Setspawn and setlobby save
 * the player's coordinates and world name. Join teleports the player to the lobby, records them
 * under players.<name>, raises playernum and schedules task1. Leave undoes the record and count
 * and teleports the player back to the lobby. The config file also holds the live game state,
 * which the listeners read by the same keys.
 */
package me.firebreath15.sandrace;

import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	@Override
	public void onEnable() {
		
		// Clearing players, sand and tnt and setting both next counters to 1 wipes anything left
		// from an earlier run, so recorded blocks are numbered from 1 again.
		getConfig().set("players", null);
		getConfig().set("playernum", 0);
		getConfig().set("sand", null);
		getConfig().set("sand.next", 1);
		getConfig().set("tnt", null);
		getConfig().set("tnt.next", 1);
		saveConfig();
		// Each listener gets this plugin so it reads and writes the same config that holds the
		// game state.
		getServer().getPluginManager().registerEvents(new damageDealer(this), this);
		getServer().getPluginManager().registerEvents(new theRun(this), this);
		getServer().getPluginManager().registerEvents(new logout(this), this);
		
		getLogger().log(Level.INFO, "Loaded and reset successfully!");
	}
	@Override
	public void onDisable() {
		// Same reset as on enable, and saved, so the file on disk holds no players or recorded
		// blocks after shutdown.
		getConfig().set("players", null);
		getConfig().set("playernum", 0);
		getConfig().set("sand", null);
		getConfig().set("sand.next", 1);
		getConfig().set("tnt", null);
		getConfig().set("tnt.next", 1);
		saveConfig();
		getLogger().log(Level.INFO, "Unloaded and reset successfully! See you later!");
	}
	
	/**
	 * Returns true for any sandrace command, even from a non-player or with unknown arguments;
	 * only other command names return false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("sandrace")) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				if(args.length == 0) {
					p.sendMessage(ChatColor.GOLD + "==========[ " + ChatColor.RED + "SANDRACE " + ChatColor.GOLD + "]==========");
					p.sendMessage(ChatColor.RED + "/sandrace setspawn " + ChatColor.YELLOW + "- sets the spawnpoint for the game!");
					p.sendMessage(ChatColor.RED + "/sandrace setlobby " + ChatColor.YELLOW + "- sets the waiting room and death respawnpoint for the game!");
					p.sendMessage(ChatColor.RED + "/sandrace join " + ChatColor.YELLOW + "- join SANDRACE!");
					p.sendMessage(ChatColor.RED + "/sandrace leave " + ChatColor.YELLOW + "- leave SANDRACE!");
					p.sendMessage(ChatColor.GOLD + "==========[ " + ChatColor.RED + "SANDRACE " + ChatColor.GOLD + "]==========");
				}
				if(args.length == 1) {
					String sub = args[0];
					if(sub.equalsIgnoreCase("setspawn")) {
						if(p.hasPermission("sandrace.setspawn")) {
							// Only x, y, z and the world name are stored, so the player's facing
							// is not kept.
							double x = p.getLocation().getX();
							double y = p.getLocation().getY();
							double z = p.getLocation().getZ();
							String wn = p.getWorld().getName();
							
							getConfig().set("spawn.x", x);
							getConfig().set("spawn.y", y);
							getConfig().set("spawn.z", z);
							getConfig().set("spawn.world", wn);
							saveConfig();
							
							p.sendMessage(ChatColor.GREEN + "You set SANDRACE's spawnpoint! Players will teleport here when the game starts!");
						}
						else {
							p.sendMessage(ChatColor.DARK_RED + "You don't have permission!");
						}
					}
					if(sub.equalsIgnoreCase("setlobby")) {
						if(p.hasPermission("sandrace.setlobby")) {
							double x = p.getLocation().getX();
							double y = p.getLocation().getY();
							double z = p.getLocation().getZ();
							String wn = p.getWorld().getName();
							
							getConfig().set("lobby.x", x);
							getConfig().set("lobby.y", y);
							getConfig().set("lobby.z", z);
							getConfig().set("lobby.world", wn);
							saveConfig();
							
							p.sendMessage(ChatColor.GREEN + "You set SANDRACE's lobby! Players will teleport here before the game starts and when they die!");
						}
						else {
							p.sendMessage(ChatColor.DARK_RED + "You don't have permission!");
						}					}
					if(sub.equalsIgnoreCase("join")) {
						// Both lobby.x and spawn.x must exist; only the x key is checked as a sign
						// that the whole location was saved.
						if(getConfig().contains("lobby.x") && getConfig().contains("spawn.x")) {
							// The players.<name> section marks membership, so a second join by the
							// same name is refused.
							if(!getConfig().contains("players." + p.getName())) {
								double x = getConfig().getDouble("lobby.x");
								double y = getConfig().getDouble("lobby.y");
								double z = getConfig().getDouble("lobby.z");
								String wn = getConfig().getString("lobby.world");
								World w = getServer().getWorld(wn);
								Location l = new Location(w, x, y, z);
								p.teleport(l);
								getConfig().createSection("players." + p.getName());
								getConfig().createSection(p.getName());
								
								// playernum counts joined players: with 2 already in, it becomes
								// 3.
								int pn = getConfig().getInt("playernum");
								getConfig().set("playernum", pn + 1);
								saveConfig();
								getServer().broadcastMessage(ChatColor.GREEN + p.getName() + " has joined " + ChatColor.RED + "SANDRACE" + ChatColor.GREEN + "!");
								// A new task is scheduled on every join and runs 80 ticks later
								// (20 * 4), about four seconds at the normal 20 ticks per second.
								new task1(this).runTaskLater(this, 20 * 4);
							}
							else {
								p.sendMessage(ChatColor.GREEN + "You're already playing " + ChatColor.RED + "SANDRACE " + ChatColor.GREEN + "!");
							}
						}
						else {
							p.sendMessage(ChatColor.RED + "SANDRACE " + ChatColor.GREEN + "hasn't been set up yet!");
						}
						
					}
					
					if(sub.equalsIgnoreCase("leave")) {
						if(getConfig().contains("players." + p.getName())) {
							double x = getConfig().getDouble("lobby.x");
							double y = getConfig().getDouble("lobby.y");
							double z = getConfig().getDouble("lobby.z");
							String wn = getConfig().getString("lobby.world");
							World w = getServer().getWorld(wn);
							Location l = new Location(w, x, y, z);
							
							// Removing the section ends membership, so the move listener, which
							// checks players.<name>, stops acting for this player.
							getConfig().set("players." + p.getName(), null);
							int pn = getConfig().getInt("playernum");
							// Decrements the count that join increased, e.g. from 3 to 2.
							getConfig().set("playernum", pn - 1);
							saveConfig();
							
							p.teleport(l);
							getServer().broadcastMessage(ChatColor.GREEN + p.getName() + " has left " + ChatColor.RED + "SANDRACE" + ChatColor.GREEN + ".");
						}
						else {
							p.sendMessage(ChatColor.RED + "You aren't playing!");
						}
					}
				}
			}
			return true;
		}
		return false;
	}
}
