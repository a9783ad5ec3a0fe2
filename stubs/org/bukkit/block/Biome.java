// Stand-in for the Bukkit server: a few of the biomes.
package org.bukkit.block;

public enum Biome {
	PLAINS, DESERT, FOREST, OCEAN
}
