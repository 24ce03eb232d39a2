// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private final Logger logger = Logger.getAnonymousLogger();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Called by the stand-in server when it loads the plug-in, before onEnable. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** A command declared in plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		Map<?, ?> declared = (Map<?, ?>) description.yml.get("commands");
		if (declared == null || !declared.containsKey(name)) {
			return null;
		}
		return commands.computeIfAbsent(name, key -> new PluginCommand(key, declared.get(key) instanceof Map<?, ?> command ? (String) command.get("usage") : null));
	}

	/** Copies the jar's config.yml into the data folder when none is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/** The data folder's config.yml with the jar's config.yml as defaults, read once and kept. */
	public FileConfiguration getConfig() {
		if (config == null) {
			Map<?, ?> values = null;
			File file = new File(dataFolder, "config.yml");
			try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				if (file.exists()) {
					try (InputStream in = new FileInputStream(file)) {
						values = new Yaml().load(in);
					}
				}
				config = new FileConfiguration(values, defaults == null ? null : new Yaml().load(defaults));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
