// Stand-in for the Bukkit API of a Minecraft server (stubs/), written from the plug-in's calls; not the real API.
package org.bukkit.command;

/** A command declared in plugin.yml; when its executor returns false the sender gets the usage. */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args) && usage != null) {
			sender.sendMessage(usage);
		}
	}
}
