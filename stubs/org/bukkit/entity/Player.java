// Stand-in for the Bukkit server: an online player, standing at 0, 0 with full health.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final World world;
	private String playerListHeader;
	private String playerListFooter;
	private String playerListName;

	public Player(String name, boolean op, Collection<String> permissions, World world, PrintStream out) {
		super(name, op, permissions, out);
		this.world = world;
	}

	@Override
	public void sendMessage(String message) {
		super.sendMessage(getName() + ": " + message);
	}

	// online while the server holds this player
	public boolean isOnline() {
		return Bukkit.getServer().getPlayer(getName()) == this;
	}

	public double getHealth() {
		// Fixed, unlike Bukkit, which gives current health.
		return 20.0D;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(0, 0);
	}

	public String getPlayerListHeader() {
		return playerListHeader;
	}

	public void setPlayerListHeader(String header) {
		playerListHeader = header;
	}

	public String getPlayerListFooter() {
		return playerListFooter;
	}

	public void setPlayerListFooter(String footer) {
		playerListFooter = footer;
	}

	public String getPlayerListName() {
		// Null until set, where Bukkit gives the player's name.
		return playerListName;
	}

	public void setPlayerListName(String name) {
		playerListName = name;
	}
}
