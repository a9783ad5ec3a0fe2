// Stand-in for the Bukkit server: drops a plug-in's listeners.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class HandlerList {
	public static void unregisterAll(JavaPlugin plugin) {
		Bukkit.getServer().getPluginManager().unregisterAll(plugin);
	}
}
