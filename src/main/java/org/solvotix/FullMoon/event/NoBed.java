/*
 * Stops players from sleeping in a world whose full-moon flag is true, unless the config sets
 * allowsleepduringfullmoon. A refused player gets the bed message. When spawnendermanonbed is
 * true, an enderman is then spawned at the bed a second later to target that player.
 */
package org.solvotix.FullMoon.event;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.solvotix.FullMoon.CheckPhase;
import org.solvotix.FullMoon.FullMoon;

public class NoBed implements Listener {
    FullMoon plugin;

    public NoBed(FullMoon plugin) {
        this.plugin = plugin;
    }

    /**
     * LOWEST priority makes this handler run first, so later handlers see the cancellation.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onBedEnter(PlayerBedEnterEvent event){
        World world = event.getBed().getWorld();
        // Null means no phase check has run yet.
        if(plugin.getMetadata(world, CheckPhase.MOON_HASH_KEY) != null){
            if((boolean) plugin.getMetadata(world, CheckPhase.MOON_HASH_KEY)){
                if(!plugin.getConfig().getBoolean("allowsleepduringfullmoon")){
                    event.setCancelled(true);                
                    event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.bedmessage")));
                    if(!plugin.getConfig().getBoolean("spawnendermanonbed")){
                        return;
                    }
                    // The 20-tick delay is one second at the normal 20 ticks per second; the
                    // enderman appears at the bed's location.
                    plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin,new EndermanSpawnTask(plugin, event.getPlayer(), event.getBed().getLocation()),20);
                }
            }
        }            
    }

    
}
