// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	Material type = Material.AIR;

	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
}
