/*
 * Strikes lightning at a creeper's current location when the scheduled task runs.
 */
package org.solvotix.FullMoon.event;

import org.bukkit.entity.Creeper;
import org.bukkit.entity.LivingEntity;
import org.bukkit.scheduler.BukkitRunnable;

public class LightningStrikeTask extends BukkitRunnable {
    Creeper entity;

    public LightningStrikeTask(LivingEntity entity){
        // The entity is cast to Creeper when the task is built, so any other type throws a
        // ClassCastException.
        this.entity = (Creeper) entity;
    }

    @Override
    public void run() {
        entity.getWorld().strikeLightning(entity.getLocation());
    }
}
