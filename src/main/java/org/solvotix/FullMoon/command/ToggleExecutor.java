/*
 * Handles /togglemoon, which lets a player with the fullmoon.togglemoon permission force their
 * world into or out of a full moon night. "toggle true" moves time forward in 1000-tick steps
 * until the phase formula gives 0 and the time of day is at least 13000. Any other second argument
 * moves time forward until the phase is no longer 0. Returning false makes Bukkit show the
 * command's usage text.
 */
package org.solvotix.FullMoon.command;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.solvotix.FullMoon.FullMoon;

public class ToggleExecutor implements CommandExecutor{
    FullMoon plugin;

    public ToggleExecutor(FullMoon fullmoon) {
        plugin = fullmoon;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console senders only get the not-player message logged, and the method then returns
        // false.
        if(sender instanceof Player){
            if (cmd.getName().equalsIgnoreCase("togglemoon")){
                if (args.length < 1){
                    return false;
                }
                // A first argument other than "toggle" falls through to return false.
                if (args[0].equalsIgnoreCase("toggle")){
                    if(sender.hasPermission("fullmoon.togglemoon")){
                        if(args.length < 2){
                            return false;
                        }else if(Boolean.parseBoolean(args[1])){
                            World world = ((Player) sender).getWorld();
                            long phase = world.getFullTime() / 24000 % 8;
                                // Loops until both conditions hold; the phase is read before each
                                // step, so the exit test uses the value from before the latest
                                // step.
                                while(phase != 0 || world.getTime() < 13000){
                                    phase = world.getFullTime() / 24000 % 8;
                                    world.setTime(world.getTime()+1000);
                                }
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.togglemoontrue")));
                            return true;
                        }else{
                            World world = ((Player) sender).getWorld();
                            long phase = world.getFullTime() / 24000 % 8;
                                // Only phase 0 needs changing here; any time of day on another
                                // phase is accepted.
                                while(phase == 0){
                                    phase = world.getFullTime() / 24000 % 8;
                                    world.setTime(world.getTime()+1000);
                                }
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.togglemoonfalse")));
                            return true;
                        }
                    }else{
                        // Returns true so the usage text is not shown next to the refusal.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.no-permission")));
                        return true;
                    }
                }
            }
        }else{
            plugin.getLogger().info(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.not-player")));
        }
        return false;
    }
    
    
}
