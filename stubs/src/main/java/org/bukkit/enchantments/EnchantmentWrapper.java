// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.enchantments;

public class EnchantmentWrapper {
	private final int id;

	public EnchantmentWrapper(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return id == 48 ? "power" : id == 49 ? "punch" : id == 50 ? "flame" : "enchantment " + id;
	}
}
