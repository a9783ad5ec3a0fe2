// Stand-in for the Bukkit server: who sends a command (the console, or a Player); prints what it is sent.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.Collection;

public class CommandSender {
	private final String name;
	private final boolean op;
	private final Collection<String> permissions;
	private final PrintStream out;

	public CommandSender(String name, boolean op, Collection<String> permissions, PrintStream out) {
		this.name = name;
		this.op = op;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	// an op holds every permission
	public boolean hasPermission(String permission) {
		// Bukkit instead withholds from ops any permission defined with default false.
		return op || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		out.println(message);
	}
}
