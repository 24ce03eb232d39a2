// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.plugin;

import java.util.Map;

/** The plug-in's plugin.yml, as read. */
public class PluginDescriptionFile {
	public final Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) {
		this.yml = yml;
	}

	public String getName() {
		return (String) yml.get("name");
	}
}
