// Stand-in for the Bukkit server: the plug-ins' repeating tasks, run on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs the repeating tasks that are due whenever tick() is called, unlike Bukkit, where
 * BukkitScheduler is an interface that the server drives itself.
 */
public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	void runTaskTimer(JavaPlugin plugin, BukkitRunnable runnable, long delay, long period) {
		tasks.add(new Task(plugin, runnable, currentTick + delay, period));
	}

	void cancel(BukkitRunnable runnable) {
		tasks.removeIf(task -> task.runnable == runnable);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (tasks.contains(task) && task.next <= currentTick) {
				task.next += task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static final class Task {
		private final JavaPlugin plugin;
		private final BukkitRunnable runnable;
		private final long period;
		private long next;

		Task(JavaPlugin plugin, BukkitRunnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
