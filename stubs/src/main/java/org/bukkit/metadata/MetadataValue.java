// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
	Object value();

	Plugin getOwningPlugin();
}
