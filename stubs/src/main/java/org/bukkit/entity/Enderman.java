// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Enderman extends LivingEntity {
	public LivingEntity target;

	public Enderman(Location location) {
		super(EntityType.ENDERMAN, location);
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	@Override
	public String toString() {
		return super.toString() + (target == null ? "" : " target " + target.id);
	}
}
