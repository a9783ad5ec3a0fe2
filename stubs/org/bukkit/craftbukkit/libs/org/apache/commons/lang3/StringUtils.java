// Stand-in for the Bukkit server: its own copy of commons-lang3, handed on to commons-lang3.
package org.bukkit.craftbukkit.libs.org.apache.commons.lang3;

public final class StringUtils {
	public static String repeat(char ch, int repeat) {
		return org.apache.commons.lang3.StringUtils.repeat(ch, repeat);
	}
}
