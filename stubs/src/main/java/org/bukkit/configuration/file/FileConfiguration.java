// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	File file;
	Map<String, Object> values = new TreeMap<>();

	public FileConfiguration(File file) throws IOException {
		this.file = file;
		if(file.exists()) {
			// Top-level YAML keys become whole paths; nested maps are not flattened as Bukkit
			// would.
			values.putAll(new Yaml().<Map<String, Object>>load(Files.readString(file.toPath())));
		}
	}

	static boolean under(String key, String path) { return (key + ".").startsWith(path + "."); }

	public void set(String path, Object value) {
		values.keySet().removeIf(key -> under(key, path));
		if(value != null) {
			values.put(path, value);
		}
	}

	public void createSection(String path) { set(path, new HashMap<>()); }
	public boolean contains(String path) { return values.keySet().stream().anyMatch(key -> under(key, path)); }
	public int getInt(String path) { return values.get(path) instanceof Number n ? n.intValue() : 0; }
	public double getDouble(String path) { return values.get(path) instanceof Number n ? n.doubleValue() : 0; }
	public String getString(String path) { return (String) values.get(path); }

	public void save() {
		file.getParentFile().mkdirs();
		try {
			Files.writeString(file.toPath(), new Yaml().dump(values));
		}
		catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
