/*
 * Tracks full moon nights in each normal-type world and tells the players in that world when one
 * starts or ends. FullMoon schedules run() every 25 ticks, and each pass compares the current moon
 * phase with a Boolean stored as world metadata under MOON_HASH_KEY. A message goes out only when
 * that stored flag flips, so each transition is announced once. NoBed reads the same flag to
 * decide whether beds may be used.
 */
package org.solvotix.FullMoon;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.WorldType;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.solvotix.FullMoon.mobbuff.MobBuff;

public class CheckPhase extends BukkitRunnable{
    FullMoon plugin;
    ArrayList<MobBuff> mobBuffs = new ArrayList<>();
    /**
     * Metadata key that holds the per-world full-moon flag, read through plugin.getMetadata here
     * and in NoBed.
     */
    public static final String MOON_HASH_KEY = "FullMoon";

    public CheckPhase(FullMoon instance){
        plugin = instance;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void run() {
        for (World world : plugin.getServer().getWorlds()) {
            if(world.getWorldType().getName().equals(WorldType.NORMAL.getName())){
                // A day lasts 24000 ticks and the moon cycles over 8 days, so phase 0 marks the
                // full moon day: a full time of 192000 gives 192000 / 24000 = 8, and 8 % 8 = 0.
                long phase = world.getFullTime() / 24000 % 8;
                // getTime is the time of day, so 13000 or later restricts this branch to the night
                // of the full moon day.
                if(phase == 0 && world.getTime() >= 13000){
                    // Null means no earlier pass has stored a flag, so this is treated as the
                    // start of the full moon.
                    if(plugin.getMetadata(world, CheckPhase.MOON_HASH_KEY) == null){
                        plugin.setMetadata(world, MOON_HASH_KEY, true);
                        for(Player player : world.getPlayers()){
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.fullmoon-started")));
                        }
                    }else if((boolean) plugin.getMetadata(world, CheckPhase.MOON_HASH_KEY) == false){
                        plugin.setMetadata(world, MOON_HASH_KEY, true);
                        for(Player player : world.getPlayers()){
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.fullmoon-started")));
                        }
                    }
                }else{
                    // The first pass outside a full moon night only stores false and stays silent,
                    // so no end message goes out without a start.
                    if(plugin.getMetadata(world, CheckPhase.MOON_HASH_KEY) == null){
                        plugin.setMetadata(world, MOON_HASH_KEY, false);
                    }else if((boolean) plugin.getMetadata(world, CheckPhase.MOON_HASH_KEY) == true){
                        for(Player player : world.getPlayers()){
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.fullmoon-ended")));
                        }
                        plugin.setMetadata(world, MOON_HASH_KEY, false);
                    }
                }
            }
        }
    }
}
