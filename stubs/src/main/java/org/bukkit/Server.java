// Stand-in for the Minecraft server: one world, players and a plug-in, run by console lines:
// <player> /<command> [args] (a new player first joins, at world 0.5 64 0.5), <player> op,
// <player> move <x> <y> <z> | damage | quit (fire their event; move then moves, quit leaves),
// block <x> <y> <z> [material] (sets it if given, prints its type), wait <ticks> (20 a second), stop.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	World world = new World("world", new HashMap<>());
	Map<String, Player> players = new LinkedHashMap<>();
	List<Listener> listeners = new ArrayList<>();
	Map<Runnable, Long> tasks = new LinkedHashMap<>();
	JavaPlugin plugin;
	long tick;

	public Server(File folder) throws Exception {
		plugin = JavaPlugin.load(this, folder);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine() && server.console(in.nextLine())) {
		}
	}

	public boolean console(String line) {
		String[] w = line.trim().split(" +");
		switch(w[0]) {
			case "" -> {}
			case "stop" -> {
				plugin.onDisable();
				return false;
			}
			case "wait" -> {
				for(long end = tick + Long.parseLong(w[1]); tick < end;) {
					tick++;
					for(Runnable task : new ArrayList<>(tasks.keySet())) {
						if(tasks.remove(task, tick)) {
							task.run();
						}
					}
				}
			}
			case "block" -> {
				var b = at(w, 1).getBlock();
				if(w.length > 4) {
					b.setType(Material.valueOf(w[4].toUpperCase()));
				}
				print(b.getType().toString());
			}
			default -> player(w);
		}
		return true;
	}

	void player(String[] w) {
		Player p = players.computeIfAbsent(w[0], name -> new Player(name, new Location(world, 0.5, 64, 0.5)));
		Location from = p.getLocation();
		switch(w[1]) {
			case "op" -> p.op = true;
			case "move" -> {
				fire(new PlayerMoveEvent(p, new Location(world, from.getX(), from.getY(), from.getZ())));
				p.teleport(at(w, 2));
			}
			case "damage" -> {
				EntityDamageEvent e = new EntityDamageEvent(p);
				fire(e);
				// An uncancelled hit only prints here; no health is taken, unlike Bukkit.
				if(!e.cancelled) {
					print(w[0] + " takes damage");
				}
			}
			case "quit" -> {
				fire(new PlayerQuitEvent(p));
				players.remove(w[0]);
			}
			default -> plugin.onCommand(p, new Command(w[1].substring(1)), w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
		}
	}

	Location at(String[] w, int i) {
		return new Location(world, Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
	}

	void fire(Object event) {
		for(Listener l : listeners) {
			for(Method m : l.getClass().getMethods()) {
				// Handlers run in listener registration order, with no priorities as in Bukkit's
				// EventPriority.
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(l, event);
					}
					catch(ReflectiveOperationException e) {
						throw new RuntimeException(e.getCause());
					}
				}
			}
		}
	}

	public static void print(String line) { System.out.println(line.replaceAll("\u00A7.", "")); }

	/**
	 * Returns the server itself, unlike Bukkit, which returns a separate PluginManager.
	 */
	public Server getPluginManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public void schedule(Runnable task, long ticks) { tasks.put(task, tick + ticks); }
	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
	public Collection<Player> getOnlinePlayers() { return players.values(); }
	/**
	 * Prints once with colour codes stripped instead of messaging each player and returning a
	 * count.
	 */
	public void broadcastMessage(String message) { print(message); }
}
