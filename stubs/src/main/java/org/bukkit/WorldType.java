// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit;

public enum WorldType {
	NORMAL;

	public String getName() {
		return name();
	}
}
