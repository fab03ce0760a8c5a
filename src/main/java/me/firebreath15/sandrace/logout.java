/*
 * When a listed player quits, they leave the players list, playernum drops by one and the config
 * is saved. Unlike a knock-out in damageDealer, this never ends the game or puts back blocks, even
 * with one left.
 */
package me.firebreath15.sandrace;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class logout implements Listener {

	main plugin;
	logout(main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if(plugin.getConfig().contains("players." + p.getName())) {
			plugin.getConfig().set("players." + p.getName(), null);
			int pn = plugin.getConfig().getInt("playernum");
			plugin.getConfig().set("playernum", pn - 1);
			plugin.saveConfig();
			plugin.getServer().broadcastMessage(ChatColor.GREEN + p.getName() + " has left " + ChatColor.RED + "SANDRACE" + ChatColor.GREEN + ".");
		}
	}
}
