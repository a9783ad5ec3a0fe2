// Stand-in for the Bukkit server: a block position.
package org.bukkit;

/**
 * Keeps no world, y or fractions, unlike Bukkit's Location.
 */
public class Location {
	private final int x;
	private final int z;

	public Location(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public int getBlockX() {
		return x;
	}

	public int getBlockZ() {
		return z;
	}
}
