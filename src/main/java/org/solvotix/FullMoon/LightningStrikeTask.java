/*
 * Strikes lightning where a living entity stands when the scheduled task runs, not where it stood
 * when scheduled.
 */
package org.solvotix.FullMoon;

import org.bukkit.entity.LivingEntity;
import org.bukkit.scheduler.BukkitRunnable;

public class LightningStrikeTask extends BukkitRunnable {
    LivingEntity entity;

    public LightningStrikeTask(LivingEntity entity){
        this.entity = entity;
    }

    @Override
    public void run() {
        entity.getWorld().strikeLightning(entity.getLocation());
    }
}
