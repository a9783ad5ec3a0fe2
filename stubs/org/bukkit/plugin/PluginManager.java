// Stand-in for the Bukkit server: keeps the plug-ins' listeners and hands them events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginManager {
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Bukkit refuses this for a disabled plug-in; here any plug-in registers.
		listeners.put(listener, plugin);
	}

	public void unregisterAll(JavaPlugin plugin) {
		listeners.values().removeIf(plugin::equals);
	}

	// calls each @EventHandler method, whatever its access, whose parameter takes the event
	public void callEvent(Object event) {
		// Handlers run in registration order, without Bukkit's priorities.
		for (Listener listener : new ArrayList<>(listeners.keySet())) {
			for (Method method : listener.getClass().getDeclaredMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.setAccessible(true);
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
