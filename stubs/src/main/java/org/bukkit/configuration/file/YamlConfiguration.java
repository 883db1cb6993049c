// Stand-in for Bukkit's YamlConfiguration: a configuration read from a YAML file (empty when the file is missing).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists())
			try (Reader r = new FileReader(file)) {
				Map<String, Object> map = new Yaml().load(r);
				if (map != null) config.values = map;
			} catch (IOException e) {
				e.printStackTrace();
			}
		return config;
	}
}
