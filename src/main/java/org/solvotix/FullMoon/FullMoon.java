/*
 * Sets up and shuts down the plugin, and stores per-world values that the other classes share.
 * onEnable writes the default config if needed, starts the repeating CheckPhase task, and
 * registers the listeners and command executors. setMetadata and getMetadata wrap Bukkit world
 * metadata under this plugin's ownership, and CheckPhase and NoBed use them for the full-moon
 * flag.
 */
package org.solvotix.FullMoon;

import java.io.File;
import java.util.List;

import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.solvotix.FullMoon.command.CommandListener;
import org.solvotix.FullMoon.command.ToggleExecutor;
import org.solvotix.FullMoon.event.NoBed;

public class FullMoon extends JavaPlugin{
    int configVersion = 1;
    /**
     * Task id from the scheduler, kept so onDisable can cancel the repeating phase check.
     */
    int checkPhaseTask;
    
    @SuppressWarnings("deprecation")
	@Override
    public void onEnable(){
        final File configF = new File(this.getDataFolder() + "/config.yml");
        // The default config is written only when no file exists, so a server's edited values are
        // kept.
        if(!configF.exists()){
            this.getLogger().info("[FullMoon] Generating a new config.yml...");
            this.saveDefaultConfig();
            this.getLogger().info("[FullMoon] Done.");
        }
        
        // Starts with no delay and repeats every 25 ticks, which sets how quickly a moon change is
        // noticed.
        checkPhaseTask = this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new CheckPhase(this), 0l, 25l);
        this.getServer().getPluginManager().registerEvents(new MobBuff(this), this);
        this.getServer().getPluginManager().registerEvents(new NoBed(this), this);
        this.getCommand("fullmoon").setExecutor(new CommandListener(this));
        this.getCommand("togglemoon").setExecutor(new ToggleExecutor(this));
    }
    
    @Override
    public void onDisable(){
    	this.getServer().getScheduler().cancelTask(checkPhaseTask);
    	this.getLogger().info("[FullMoon] Successfully Disabled!.");
    }
    
   
    public void setMetadata(World world, String key, Object value){ 
        world.setMetadata(key, new FixedMetadataValue(this,value)); 
    } 
    
       
    /**
     * Returns the first value whose owning plugin has the same name as this one, or null when
     * there is none; callers read null as "not set yet".
     */
    public Object getMetadata(World world, String key){ 
        List<MetadataValue> values = world.getMetadata(key); 
        for(MetadataValue value : values){ 
            // Only accept the value stored by this plugin, matched by plugin name
            if(value != null && value.getOwningPlugin().getDescription().getName().equals(this.getDescription().getName())){ 
                return value.value(); 
            } 
        } 
        return null; 
    }
   
}
