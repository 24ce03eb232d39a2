// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit;

public enum Material {
	BOW, DIAMOND_SWORD, DIAMOND_SPADE, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS
}
