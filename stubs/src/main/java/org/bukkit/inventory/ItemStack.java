// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.inventory;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.enchantments.EnchantmentWrapper;

public class ItemStack {
	public final Material type;
	public final Map<String, Integer> enchantments = new TreeMap<>();

	public ItemStack(Material type, int amount) {
		this.type = type;
	}

	public void addUnsafeEnchantment(EnchantmentWrapper enchantment, int level) {
		enchantments.put(enchantment.toString(), level);
	}

	@Override
	public String toString() {
		return type + (enchantments.isEmpty() ? "" : enchantments.toString());
	}
}
