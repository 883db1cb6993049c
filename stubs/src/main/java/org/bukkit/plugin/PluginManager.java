// Stand-in for Bukkit's PluginManager: loads plug-ins from plugin.yml, enables them and dispatches events by priority.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void load(ClassLoader loader, URL yml, File file) throws Exception {
		Map<String, Object> map;
		try (InputStream in = yml.openStream()) {
			map = new Yaml().load(in);
		}
		add((Plugin) loader.loadClass((String) map.get("main")).getConstructor().newInstance(), map, file);
	}

	@SuppressWarnings("unchecked")
	public void add(Plugin plugin, Map<String, Object> yml, File file) {
		plugin.description = new PluginDescriptionFile(yml);
		plugin.file = file;
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
		if (commands != null)
			for (String name : commands.keySet())
				plugin.commands.put(name.toLowerCase(), new PluginCommand(name, plugin, commands.get(name) == null ? null : (String) commands.get(name).get("usage")));
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public List<Plugin> getPlugins() {
		return new ArrayList<Plugin>(plugins.values());
	}

	public PluginCommand getCommand(String label) {
		for (Plugin p : plugins.values())
			if (p.getCommand(label) != null) return p.getCommand(label);
		return null;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			EventHandler h = m.getAnnotation(EventHandler.class);
			// Only public methods are seen and any single-parameter type is accepted; Bukkit also
			// scans declared non-public methods and requires an Event parameter.
			if (h != null && m.getParameterTypes().length == 1) handlers.add(new Object[] { listener, m, h.priority() });
		}
	}

	/**
	 * Returns the event, where Bukkit's callEvent returns void.
	 */
	public <T extends Event> T callEvent(T event) {
		for (EventPriority priority : EventPriority.values())
			for (Object[] h : new ArrayList<Object[]>(handlers)) {
				Method m = (Method) h[1];
				if (h[2] != priority || !m.getParameterTypes()[0].isInstance(event)) continue;
				try {
					m.setAccessible(true);
					m.invoke(h[0], event);
				} catch (InvocationTargetException e) {
					System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + h[0].getClass().getName());
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		return event;
	}
}
