// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;

public record World(String getName, Map<String, Block> blocks) {
	/**
	 * Every block starts as air; no terrain.
	 */
	public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block()); }
}
