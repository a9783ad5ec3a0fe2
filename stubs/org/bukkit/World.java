// Stand-in for the Bukkit server: one world with one biome, its time and its weather.
package org.bukkit;

import org.bukkit.block.Biome;

public class World {
	Biome biome = Biome.PLAINS;
	long fullTime;
	int weatherDuration;
	boolean storm;

	/**
	 * Gives the same biome at every x and z, unlike a Bukkit world.
	 */
	public Biome getBiome(int x, int z) {
		return biome;
	}

	public long getFullTime() {
		return fullTime;
	}

	public int getWeatherDuration() {
		return weatherDuration;
	}

	public boolean hasStorm() {
		return storm;
	}
}
