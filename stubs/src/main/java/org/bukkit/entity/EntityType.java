// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ZOMBIE, HUSK, ZOMBIE_VILLAGER, SKELETON, STRAY, CREEPER, SPIDER, WITCH, ENDERMAN;

	public short getTypeId() {
		return (short) ordinal();
	}
}
