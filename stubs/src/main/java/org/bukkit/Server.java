// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: one NORMAL world "world" at full time 0, one plug-in, and a console that reads lines from standard
 * input (see the README). Tests drive the same object.
 */
public class Server {
	private final File folder;
	public final World world = new World(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private JavaPlugin plugin;

	/** Plug-ins keep their data in plugins/name/ under the folder. */
	public Server(File folder) {
		this.folder = folder;
	}

	public List<World> getWorlds() {
		return List.of(world);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/** Loads the plug-in from a jar or a classes folder through its plugin.yml, and enables it. */
	public JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IllegalArgumentException("No plugin.yml in " + file);
			}
			yml = new Yaml().load(in);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void disable() {
		plugin.onDisable();
	}

	/** Each tick adds one to the world's full time, then runs the tasks that are due. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			world.fullTime++;
			scheduler.tick();
		}
	}

	/** The sender types /line. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public Player join(String name) {
		Player player = new Player(name, new Location(world, 0, 64, 0));
		world.entities.add(player);
		return player;
	}

	/** The player tries to sleep in a bed at their feet; true when no listener cancels it. */
	public boolean sleep(Player player) {
		PlayerBedEnterEvent event = new PlayerBedEnterEvent(player, world.getBlockAt(player.getLocation()));
		pluginManager.callEvent(event);
		return !event.isCancelled();
	}

	private Player player(String name) {
		for (Player player : world.getPlayers()) {
			if (player.name.equals(name)) {
				return player;
			}
		}
		throw new IllegalArgumentException("No player " + name);
	}

	private Location location(String[] words, int from) {
		return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
	}

	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
			case "" -> { }
			case "join" -> System.out.println(join(words[1]).name + " joined the world");
			case "op" -> player(words[1]).op = true;
			case "gamemode" -> player(words[2]).gameMode = GameMode.valueOf(words[1].toUpperCase());
			case "tp" -> player(words[1]).location = location(words, 2);
			case "time" -> {
				if (words.length > 2 && words[1].equals("set")) {
					world.fullTime = Long.parseLong(words[2]);
				}
				long day = world.fullTime / 24000;
				System.out.println("full time " + world.fullTime + ", day " + day + ", moon phase " + day % 8 + ", time of day " + world.getTime());
			}
			case "tick" -> tick(Integer.parseInt(words[1]));
			case "summon" -> world.spawnEntity(location(words, 2), EntityType.valueOf(words[1].toUpperCase()));
			case "sleep" -> System.out.println(words[1] + (sleep(player(words[1])) ? " sleeps" : " does not sleep"));
			case "as" -> dispatch(player(words[1]), line.trim().split("\\s+", 3)[2]);
			case "list" -> world.entities.forEach(System.out::println);
			default -> dispatch(console, line);
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.out.println("Usage: java -jar bukkit-standin.jar <plugin jar>");
			return;
		}
		Server server = new Server(new File("."));
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		server.disable();
	}
}
