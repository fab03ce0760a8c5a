/*
 * Starts the race when run: the spawn is read through damageDealer.at and the start is broadcast.
 * With playernum below two it does nothing, and it does not reschedule itself.
 */
package me.firebreath15.sandrace;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class task1 extends BukkitRunnable {

	main plugin;
	task1(main plugin) {
		this.plugin = plugin;
	}
	
	// With two or more joined, every joined player goes to the spawn.
	@Override
	public void run() {
		// Goes by playernum, not by the players list.
		if(plugin.getConfig().getInt("playernum") >= 2) {
			Location l = damageDealer.at(plugin, "spawn", "spawn.world");
			for(Player p : plugin.getServer().getOnlinePlayers()) {
				if(plugin.getConfig().contains("players." + p.getName())) {
					p.teleport(l);
				}
			}
			plugin.getServer().broadcastMessage(ChatColor.RED + "SANDRACE " + ChatColor.GREEN + "has begun!");
		}
	}
}
