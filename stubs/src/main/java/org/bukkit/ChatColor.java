// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit;

public class ChatColor {
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fA-Fk-oK-OrR])", "\u00a7");
	}
}
