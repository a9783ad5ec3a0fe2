// Stand-in for the Bukkit server: a command that a plug-in declares in its plugin.yml.
package org.bukkit.command;

public final class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	// as Bukkit: when the executor returns false, the sender is shown the command's usage, "/<command>"
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit, there is no permission check, and any usage given in plugin.yml is
		// ignored.
		if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage("/" + label);
			return false;
		}
		return true;
	}
}
