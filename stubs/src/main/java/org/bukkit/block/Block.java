// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

/** Open sky over flat ground: full sky light from y 60 up, none below. */
public class Block {
	private final Location location;

	public Block(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public int getLightFromSky() {
		return location.y >= 60 ? 15 : 0;
	}
}
