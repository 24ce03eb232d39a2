// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Spider extends LivingEntity {
	public Spider(Location location) {
		super(EntityType.SPIDER, location);
	}
}
