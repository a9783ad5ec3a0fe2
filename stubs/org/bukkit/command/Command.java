// Stand-in for the Bukkit server: a command, handed to its executor.
package org.bukkit.command;

/**
 * Empty, with none of Bukkit's name, label, usage or permission.
 */
public class Command {
}
