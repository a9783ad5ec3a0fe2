// Stand-in for the Bukkit server: marks a class that holds event handlers.
package org.bukkit.event;

public interface Listener {
}
