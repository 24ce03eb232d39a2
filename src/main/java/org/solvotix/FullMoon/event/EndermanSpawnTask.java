/*
 * Spawns an enderman at a given location, plays the enderman teleport sound there and sets the
 * enderman's target to the given player. NoBed schedules it with a delay after a refused bed
 * entry.
 */
package org.solvotix.FullMoon.event;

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

    public EndermanSpawnTask(JavaPlugin plugin,Player p,Location loc){
        this.plugin = plugin;
        player = p;
        location = loc;
        // The world is taken from the location once, and run() spawns the enderman and plays the
        // sound in it.
        world = loc.getWorld();
    }

    @Override
    public void run() {
        Enderman entity = (Enderman) world.spawnEntity(location, EntityType.ENDERMAN);        
        world.playSound(location, Sound.ENTITY_ENDERMEN_TELEPORT, 1f, 1f);
        // Setting the target makes the new enderman go after the player.
        entity.setTarget(player);
    }
}
