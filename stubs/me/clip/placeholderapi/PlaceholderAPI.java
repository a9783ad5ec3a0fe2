// Stand-in for PlaceholderAPI: fills %player_name% and leaves any other placeholder as it stands,
// as PlaceholderAPI does where no expansion serves it.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
	public static String setPlaceholders(Player player, String text) {
		return text.replace("%player_name%", player.getName());
	}
}
