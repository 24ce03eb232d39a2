// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit;

public enum Sound {
	ENTITY_ENDERMEN_TELEPORT
}
