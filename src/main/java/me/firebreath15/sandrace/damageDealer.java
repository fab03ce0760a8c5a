/*
 * Ends the race for a player listed under players in the config when anything damages them: the
 * hit is cancelled, they leave the list and the playernum count, and they go to the lobby. The
 * static at builds a Location from x, y and z under one config path and a world name under
 * another; task1 reuses it. Each handled hit ends with saveConfig.
 */
package me.firebreath15.sandrace;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class damageDealer implements Listener {

	main plugin;
	damageDealer(main plugin) {
		this.plugin = plugin;
	}
	
	// With one or none left, the game ends and the blocks theRun cleared are put back.
	@EventHandler
	public void onPlayerDamage(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// Unlisted players, including those already out, keep their damage.
			if(plugin.getConfig().contains("players." + p.getName())) {
				e.setCancelled(true);
				Location lobby = at(plugin, "lobby", "lobby.world");
				plugin.getConfig().set("players." + p.getName(), null);
				int pn = plugin.getConfig().getInt("playernum") - 1;
				plugin.getConfig().set("playernum", pn);
				p.teleport(lobby);
				plugin.getServer().broadcastMessage(ChatColor.GREEN + p.getName() + " is out of " + ChatColor.RED + "SANDRACE" + ChatColor.GREEN + "!");
				if(pn <= 1) {
					for(Player w : plugin.getServer().getOnlinePlayers()) {
						if(plugin.getConfig().contains("players." + w.getName())) {
							plugin.getConfig().set("players." + w.getName(), null);
							w.teleport(lobby);
							plugin.getServer().broadcastMessage(ChatColor.GREEN + w.getName() + " has won " + ChatColor.RED + "SANDRACE" + ChatColor.GREEN + "!");
						}
					}
					plugin.getConfig().set("playernum", 0);
					// Restores n from 1 to sand.next minus one, pairing sand.n with tnt.n;
					// sand.next at 3 restores two pairs.
					for(int n = 1; n < plugin.getConfig().getInt("sand.next"); n++) {
						at(plugin, "sand." + n, "sand.world").getBlock().setType(Material.SAND);
						at(plugin, "tnt." + n, "tnt.world").getBlock().setType(Material.TNT);
					}
					// Clearing a section drops its next counter too, so both restart at 1.
					plugin.getConfig().set("sand", null);
					plugin.getConfig().set("sand.next", 1);
					plugin.getConfig().set("tnt", null);
					plugin.getConfig().set("tnt.next", 1);
				}
				plugin.saveConfig();
			}
		}
	}
	
	static Location at(main plugin, String path, String worldPath) {
		return new Location(plugin.getServer().getWorld(plugin.getConfig().getString(worldPath)),
				plugin.getConfig().getDouble(path + ".x"), plugin.getConfig().getDouble(path + ".y"), plugin.getConfig().getDouble(path + ".z"));
	}
}
