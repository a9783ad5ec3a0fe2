// Stand-in for the Bukkit server: a plug-in, which knows its data folder from the server that is loading it,
// before the subclass's fields are set.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
	private final Server server = Bukkit.getServer();
	private final File configFile = new File(server.getPluginFolder(), "config.yml");
	private FileConfiguration config;

	protected JavaPlugin() {
		plugins.put(getClass(), this);
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		// Null where no instance exists, unlike Bukkit, which throws.
		return type.cast(plugins.get(type));
	}

	public Server getServer() {
		return server;
	}

	public void onEnable() {
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	// the plug-in's own config.yml gives the defaults
	public void reloadConfig() {
		config = new FileConfiguration(configFile, getClass().getClassLoader().getResourceAsStream("config.yml"));
	}

	public void saveConfig() {
		// A failed save propagates here, where Bukkit logs it.
		getConfig().save();
	}
}
