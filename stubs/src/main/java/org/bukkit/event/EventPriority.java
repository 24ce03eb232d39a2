// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.event;

/** Handlers run in this order. */
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
