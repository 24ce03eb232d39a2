// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private static int count;
	public final int id = ++count;
	private final EntityType type;
	public Location location;
	public Entity passenger;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public void setPassenger(Entity passenger) {
		this.passenger = passenger;
	}

	/** The other entities of the world, players included, inside the box of these half-sizes. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<>();
		for (Entity other : getWorld().entities) {
			Location at = other.location;
			if (other != this && Math.abs(at.x - location.x) <= x && Math.abs(at.y - location.y) <= y && Math.abs(at.z - location.z) <= z) {
				nearby.add(other);
			}
		}
		return nearby;
	}

	@Override
	public String toString() {
		return id + " " + type + " " + location + (passenger == null ? "" : " passenger " + passenger.id);
	}
}
