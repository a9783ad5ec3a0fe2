/*
 * Boots the plugin: on enable it prints a startup line to the console, registers a TabListHandler
 * listener and a TabListCommand executor, then writes config defaults to disk. The text it shows
 * is read from config through decode, which TabListCommand also uses, and prefix is
 * package-visible so that class can replace it on reload.
 */
package br.com.selrotia.tablist114;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class TabList114 extends JavaPlugin {

	private String enableMessage = getConfig().getString(decode("")).replaceAll(decode(""), decode(""));
	String prefix = getConfig().getString(decode("")).replaceAll(decode(""), decode(""));
	
	// XORs the characters from the end backwards, alternating between 0x39 and 0x60.
	public static String decode(String s) {
		char[] chars = s.toCharArray();
	    for(int i = chars.length - 1; i >= 0; i--) {
	        chars[i] ^= 0x39;
	        // The second decrement makes each pass handle a pair of characters, so with length 3
	        // index 2 gets 0x39, index 1 gets 0x60 and index 0 gets 0x39.
	        i--;
	        if(i >= 0) {
	            chars[i] ^= 0x60;
	        }
	    }
	    return new String(chars);
	}

	
	@Override
    public void onEnable() {
		Bukkit.getConsoleSender().sendMessage(prefix + decode("") + enableMessage);
        getServer().getPluginManager().registerEvents(new TabListHandler(), this);
        getCommand(decode("")).setExecutor(new TabListCommand());
        saveDefaults();
    }
	
    private void saveDefaults() {
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
}
