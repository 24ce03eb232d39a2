/*
 * Spawns an enderman at a fixed location when the scheduler runs this task, plays the teleport
 * sound there and makes the given player its target.
 */
package org.solvotix.FullMoon;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class EndermanSpawnTask extends BukkitRunnable {
    JavaPlugin plugin;
    Player player;
    Location location;
    World world;

    public EndermanSpawnTask(JavaPlugin plugin, Player player, Location location){
        this.plugin = plugin;
        this.player = player;
        this.location = location;
        // The world is taken from the location once, when the task is built.
        world = location.getWorld();
    }
    @Override
    public void run() {
        // The cast holds because the entity is spawned as ENDERMAN.
        Enderman enderman = (Enderman) world.spawnEntity(location, EntityType.ENDERMAN);
        world.playSound(location, Sound.ENTITY_ENDERMEN_TELEPORT, 1f, 1f);
        enderman.setTarget(player);
    }
}
