// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit;

public class Location {
	private final World world;
	public final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
