/*
 * Handles the fullmoon command for players. "togglemoon true" moves the sender's world clock
 * forward to night on a full moon, and "togglemoon false" moves it past the full moon. The phase
 * is the day count (full time over 24000 ticks) modulo 8, and phase 0 counts as full.
 */
package org.solvotix.FullMoon.command;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.solvotix.FullMoon.FullMoon;

public class CommandListener implements CommandExecutor {
    FullMoon plugin;

    public CommandListener(FullMoon plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Other senders get the not-player message on the console and fall through to false.
        if (sender instanceof Player) {
            if (cmd.getName().equalsIgnoreCase("fullmoon")) {
                // Returning false makes Bukkit show the command's usage, both here and when the
                // true/false argument is missing.
                if (args.length < 1) {
                    return false;
                }
                if (args[0].equalsIgnoreCase("togglemoon")) {
                    if (sender.hasPermission("fullmoon.togglemoon")) {
                        if (args.length < 2) {
                            return false;
                        }
                        // parseBoolean gives true only for "true" in any case, so any other word
                        // takes the false branch.
                        if (Boolean.parseBoolean(args[1])) {
                            World world = ((Player) sender).getWorld();
                            long days = world.getFullTime() / 24000;
                            int currMoon = (int) (days % 8);
                            // Advance time until it is night during the full moon phase
                            while (currMoon != 0 || world.getTime() < 13000L) {
                                days = world.getFullTime() / 24000;
                                currMoon = (int) (days % 8);
                                world.setTime(world.getTime() + 1000);
                            }
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.togglemoontrue")));
                            return true;
                        } else {
                            World world = ((Player) sender).getWorld();
                            long days = world.getFullTime() / 24000;
                            long currMoon = days % 8;
                            // Advance time until the moon is no longer full
                            while (currMoon == 0L) {
                                days = world.getFullTime() / 24000;
                                currMoon = days % 8;
                                world.setTime(world.getTime() + 1000);
                            }
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.togglemoonfalse")));
                            return true;
                        }
                    }else {
                        // Returning true reports the denial without the usage text.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.no-permission")));
                        return true;
                    }
                }
            }
        } else {
            plugin.getServer().getConsoleSender().sendMessage(plugin.getConfig().getString("Messages.not-player"));
        }
        return false;
    }
}
