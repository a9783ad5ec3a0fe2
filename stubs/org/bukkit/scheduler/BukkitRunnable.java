// Stand-in for the Bukkit server: a task that the server's ticks run until it is cancelled.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private JavaPlugin plugin;

	/**
	 * Bukkit throws on a second schedule; this schedules again without a check.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.plugin = plugin;
		plugin.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
	}

	public void cancel() {
		plugin.getServer().getScheduler().cancel(this);
	}
}
