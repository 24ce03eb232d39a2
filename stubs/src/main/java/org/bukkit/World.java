// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.metadata.MetadataValue;

/** A day is 24000 ticks of full time; the ground is flat under open sky. */
public class World {
	private final Server server;
	long fullTime;
	public final List<Entity> entities = new ArrayList<>();
	private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

	World(Server server) {
		this.server = server;
	}

	public WorldType getWorldType() {
		return WorldType.NORMAL;
	}

	public long getFullTime() {
		return fullTime;
	}

	public long getTime() {
		return fullTime % 24000;
	}

	/** Moves the clock forward, never back, to the next moment whose time of day is time mod 24000. */
	public void setTime(long time) {
		fullTime += Math.floorMod(time - getTime(), 24000);
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for (Entity entity : entities) {
			if (entity instanceof Player player) {
				players.add(player);
			}
		}
		return players;
	}

	/** Replaces the value that the same plug-in set under the key. */
	public void setMetadata(String key, MetadataValue value) {
		List<MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<>());
		values.removeIf(old -> old.getOwningPlugin() == value.getOwningPlugin());
		values.add(value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return new ArrayList<>(metadata.getOrDefault(key, List.of()));
	}

	/** Adds the mob to the world and fires its CreatureSpawnEvent before returning it. */
	public Entity spawnEntity(Location location, EntityType type) {
		LivingEntity entity = switch (type) {
			case CREEPER -> new Creeper(location);
			case ENDERMAN -> new Enderman(location);
			case SKELETON -> new Skeleton(location);
			case SPIDER -> new Spider(location);
			case WITCH -> new Witch(location);
			default -> new LivingEntity(type, location);
		};
		entities.add(entity);
		server.getPluginManager().callEvent(new CreatureSpawnEvent(entity));
		return entity;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("sound " + sound + " at " + location);
	}

	/** Charges every creeper within 3 blocks of the strike. */
	public void strikeLightning(Location location) {
		System.out.println("lightning at " + location);
		for (Entity entity : entities) {
			Location at = entity.getLocation();
			if (entity instanceof Creeper creeper && Math.sqrt(Math.pow(at.x - location.x, 2) + Math.pow(at.y - location.y, 2) + Math.pow(at.z - location.z, 2)) <= 3) {
				creeper.setPowered(true);
			}
		}
	}

	public Block getBlockAt(Location location) {
		return new Block(location);
	}
}
