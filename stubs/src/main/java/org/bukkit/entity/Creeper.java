// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creeper extends LivingEntity {
	public boolean powered;

	public Creeper(Location location) {
		super(EntityType.CREEPER, location);
	}

	public void setPowered(boolean powered) {
		this.powered = powered;
	}

	@Override
	public String toString() {
		return super.toString() + " powered " + powered;
	}
}
