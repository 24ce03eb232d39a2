// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Skeleton extends LivingEntity {
	public Skeleton(Location location) {
		super(EntityType.SKELETON, location);
	}
}
