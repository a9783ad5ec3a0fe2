/*
 * Handles the plugin's command, with two subcommands chosen by args[0]: one reloads the config and
 * restarts tab updates, the other sets TabListHandler.maxNameWidth and reschedules one player's
 * update. Players need a permission for each, but the console needs none. The executor keeps its
 * own TabListHandler and cached message strings. The reload path replaces both, so after a reload
 * the registered listener and the handler used for scheduling are the same object.
 */
package br.com.selrotia.tablist114;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public final class TabListCommand implements CommandExecutor {

    private Player targetPlayer;
    private TabListHandler tabListener;
    private TabList114 plugin;
    private String reloadMessage;
    private String updateMessage;
    private String noPermissionMessage;
    
    /**
     * getPlugin looks up the already loaded plugin instance, and the three messages are cached
     * only once here, which is why restartUpdates reads them again.
     */
    public TabListCommand() {
        plugin = TabList114.getPlugin(TabList114.class);
        tabListener = new TabListHandler();
        reloadMessage = plugin.getConfig().getString(TabList114.decode("")).replaceAll(TabList114.decode(""), TabList114.decode(""));
        updateMessage = plugin.getConfig().getString(TabList114.decode("")).replaceAll(TabList114.decode(""), TabList114.decode(""));
        noPermissionMessage = plugin.getConfig().getString(TabList114.decode("")).replaceAll(TabList114.decode(""), TabList114.decode(""));
    }
    
    // Applies a reload: the prefix and messages are read again, and the online players' updates restart with a new handler
    private void restartUpdates() {
        // Cancelling every task this plugin scheduled first keeps the old handler's updates from
        // running beside the ones scheduled below.
        plugin.getServer().getScheduler().cancelTasks(plugin);
        plugin.prefix = plugin.getConfig().getString(TabList114.decode("")).replaceAll(TabList114.decode(""), TabList114.decode(""));
        reloadMessage = plugin.getConfig().getString(TabList114.decode("")).replaceAll(TabList114.decode(""), TabList114.decode(""));
        updateMessage = plugin.getConfig().getString(TabList114.decode("")).replaceAll(TabList114.decode(""), TabList114.decode(""));
        noPermissionMessage = plugin.getConfig().getString(TabList114.decode("")).replaceAll(TabList114.decode(""), TabList114.decode(""));
        tabListener = new TabListHandler();
        for(final Player player : Bukkit.getOnlinePlayers()) {
            tabListener.scheduleUpdate(player);
        }
    }
    
    @Override
    public final boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        if(args.length == 0) {
            return false;
        }
        if(sender instanceof Player) {
            if(args[0].equalsIgnoreCase(TabList114.decode("")) && sender.hasPermission(TabList114.decode(""))) {
                // Reload order: read the file again, write it back, drop all of this plugin's
                // listeners, rebuild state, then register the new handler so events reach only
                // that one.
                plugin.reloadConfig();
                plugin.saveConfig();
                HandlerList.unregisterAll(plugin);
                restartUpdates();
                plugin.getServer().getPluginManager().registerEvents(tabListener, plugin);
                sender.sendMessage(plugin.prefix + TabList114.decode("") + reloadMessage);
            } else if(args[0].equalsIgnoreCase(TabList114.decode("")) && sender.hasPermission(TabList114.decode(""))) {
                // The argument must be an optional minus sign and one to nine digits, so parseInt
                // cannot overflow: the largest accepted value, 999999999, is below 2147483647.
                // Negative widths pass.
                if(args.length < 2 || !args[1].matches("-?\\d{1,9}")) {
                    return false;
                }
                // maxNameWidth is static, so the new width applies to every TabListHandler, not
                // only to tabListener.
                TabListHandler.maxNameWidth = Integer.parseInt(args[1]);
                // Ends up with the last online player
                for(final Player player : Bukkit.getOnlinePlayers()) {
                    // targetPlayer is a field, so when nobody is online now it still holds the
                    // player from an earlier call.
                    targetPlayer = player;
                }
                tabListener.scheduleUpdate(targetPlayer);
                // replaceAll inserts args[1] exactly as typed, so a width of -5 shows as -5.
                sender.sendMessage((plugin.prefix + TabList114.decode("") + updateMessage).replaceAll(TabList114.decode(""), args[1]));
            } else {
                // A subcommand that did not match, or whose permission was missing, gets a reply
                // only when this permission is also missing; otherwise it returns true with no
                // message.
                if(!(sender.hasPermission(TabList114.decode("")))) {
                    sender.sendMessage(plugin.prefix + TabList114.decode("") + noPermissionMessage);
                }
            }
        } else {
            // The console path skips the permission checks but otherwise repeats the player's
            // reload steps.
            if(args[0].equalsIgnoreCase(TabList114.decode(""))) {
                plugin.reloadConfig();
                plugin.saveConfig();
                HandlerList.unregisterAll(plugin);
                restartUpdates();
                plugin.getServer().getPluginManager().registerEvents(tabListener, plugin);
                sender.sendMessage(plugin.prefix + TabList114.decode("") + reloadMessage);
            } else if(args[0].equalsIgnoreCase(TabList114.decode(""))) {
                if(args.length < 2 || !args[1].matches("-?\\d{1,9}")) {
                    return false;
                }
                TabListHandler.maxNameWidth = Integer.parseInt(args[1]);
                // Ends up with the last online player
                for(final Player player : Bukkit.getOnlinePlayers()) {
                    targetPlayer = player;
                }
                // Covers a console call with nobody online and no player kept from an earlier
                // call.
                if(targetPlayer != null) {
                    tabListener.scheduleUpdate(targetPlayer);
                }
                // The confirmation always goes to the console sender, and an args[0] that matches
                // neither subcommand still falls through to return true with no reply.
                Bukkit.getConsoleSender().sendMessage((plugin.prefix + TabList114.decode("") + updateMessage).replaceAll(TabList114.decode(""), args[1]));
            }
        }
        return true;
    }
}
