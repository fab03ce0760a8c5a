// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	String name;
	Location location;
	public boolean op;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() { return name; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	/**
	 * Any permission is granted exactly when op is set.
	 */
	public boolean hasPermission(String permission) { return op; }
	public void sendMessage(String message) { Server.print(name + ": " + message); }

	public void teleport(Location to) {
		location = to;
		Server.print(name + " is now at " + to);
	}
}
