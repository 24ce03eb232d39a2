// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** An op has every permission, anyone else none. */
public class Player extends LivingEntity implements CommandSender {
	public final String name;
	public final List<String> messages = new ArrayList<>();
	public GameMode gameMode = GameMode.SURVIVAL;
	public boolean op;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	@Override
	public String toString() {
		return super.toString() + " " + name + " " + gameMode + (op ? " op" : "");
	}
}
