// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

/** Items by slot (hand, helmet, chestplate, leggings, boots) and the chance each drops. */
public class EntityEquipment {
	public final Map<String, ItemStack> items = new LinkedHashMap<>();
	public final Map<String, Float> dropChances = new LinkedHashMap<>();

	public void setItemInHand(ItemStack item) {
		items.put("hand", item);
	}

	public void setItemInHandDropChance(float chance) {
		dropChances.put("hand", chance);
	}

	public void setHelmet(ItemStack item) {
		items.put("helmet", item);
	}

	public void setHelmetDropChance(float chance) {
		dropChances.put("helmet", chance);
	}

	public void setChestplate(ItemStack item) {
		items.put("chestplate", item);
	}

	public void setChestplateDropChance(float chance) {
		dropChances.put("chestplate", chance);
	}

	public void setLeggings(ItemStack item) {
		items.put("leggings", item);
	}

	public void setLeggingsDropChance(float chance) {
		dropChances.put("leggings", chance);
	}

	public void setBoots(ItemStack item) {
		items.put("boots", item);
	}

	public void setBootsDropChance(float chance) {
		dropChances.put("boots", chance);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		items.forEach((slot, item) -> text.append(' ').append(slot).append('=').append(item)
				.append(dropChances.containsKey(slot) ? " drop " + dropChances.get(slot) : ""));
		return text.toString();
	}
}
