// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.scheduler;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

/** Runs tasks on server ticks only; a delay of 0 means the next tick. */
public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new TreeMap<>();
	private long currentTick;
	private int lastId;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(task, currentTick + Math.max(delay, 1), period));
		return lastId;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void tick() {
		currentTick++;
		for (Integer id : tasks.keySet().toArray(new Integer[0])) {
			Task task = tasks.get(id);
			if (task != null && task.due <= currentTick) {
				if (task.period < 0) {
					tasks.remove(id);
				} else {
					task.due = currentTick + Math.max(task.period, 1);
				}
				task.runnable.run();
			}
		}
	}
}
