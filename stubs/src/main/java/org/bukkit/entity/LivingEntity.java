// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	public final List<PotionEffect> effects = new ArrayList<>();
	private final EntityEquipment equipment = new EntityEquipment();

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.add(effect);
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	@Override
	public String toString() {
		return super.toString() + " effects " + effects + " equipment" + equipment;
	}
}
