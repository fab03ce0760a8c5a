/*
 * When a joined player moves onto sand, turns that sand block and the block beneath it to air and
 * records both positions in the config under numbered keys. Membership comes from the
 * players.<name> section that the join command creates, and the sand.next and tnt.next counters
 * supply the next index.
 */
package me.firebreath15.sandrace;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class theRun implements Listener {

	main plugin;
	theRun(main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerRun(PlayerMoveEvent e) {
		
		if(plugin.getConfig().contains("players." + e.getPlayer().getName())) {
			
			// y is kept so the from location can be moved down for block lookups and then put
			// back.
			double y = e.getFrom().getY();
			e.getFrom().setY(y - 1);
			
			double sandX = e.getFrom().getX();
			double sandY = e.getFrom().getY();
			double sandZ = e.getFrom().getZ();
			
			//at this point, one block below the player's feet
			
			if(e.getFrom().getBlock().getType() == Material.SAND) {
				e.getFrom().getBlock().setType(Material.AIR);
				//getting rid of sand
				
				e.getFrom().setY(y - 2);
				//at this point, two blocks below the player's feet
				
				double tntX = e.getFrom().getX();
				double tntY = e.getFrom().getY();
				double tntZ = e.getFrom().getZ();
				// The second block is cleared whatever its type.
				e.getFrom().getBlock().setType(Material.AIR);
				//getting rid of tnt
				
				int snext = plugin.getConfig().getInt("sand.next");
				int tnext = plugin.getConfig().getInt("tnt.next");
				
				// With sand.next at 1 this writes sand.1.x, sand.1.y and sand.1.z, then the
				// counter becomes 2; the world name is a single key overwritten each time.
				plugin.getConfig().set("sand." + snext + ".x", sandX);
				plugin.getConfig().set("sand." + snext + ".y", sandY);
				plugin.getConfig().set("sand." + snext + ".z", sandZ);
				plugin.getConfig().set("sand.world", e.getFrom().getWorld().getName());
				plugin.getConfig().set("tnt." + tnext + ".x", tntX);
				plugin.getConfig().set("tnt." + tnext + ".y", tntY);
				plugin.getConfig().set("tnt." + tnext + ".z", tntZ);
				plugin.getConfig().set("tnt.world", e.getFrom().getWorld().getName());
				plugin.getConfig().set("sand.next", (snext + 1));
				plugin.getConfig().set("tnt.next", (tnext + 1));
				plugin.saveConfig();
				
			}
			// Restores the original height so the event's from location is left as it was.
			e.getFrom().setY(y);
			
			
		}
	}
}
