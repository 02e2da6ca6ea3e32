/*
 * Handles /blacklist for senders with blacklist.use. With no arguments it prints usage. With one
 * argument it either asks for a player or reloads the plugin. With two it adds or removes a
 * player's entry in blacklist.yml. Each entry is a section keyed by the player's name, holding
 * name, blacklisted, uuid and, if the player was online, ip; BlacklistEvent reads these fields at
 * login. Every change is saved to the file at once.
 */
package me.packet.blacklist.command;

import java.io.IOException;

import me.packet.blacklist.Blacklist;
import me.packet.blacklist.util.Config;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BlacklistCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, Command c, String l, String[] args) {
        if(c.getName().equalsIgnoreCase("blacklist")) {
            if (s.hasPermission("blacklist.use")) {
                if (args.length == 0) {
                    s.sendMessage("§7§l§m--------------------------------------------");
                    s.sendMessage("§7- §a/blacklist add <Player> §7Adds a Player to the blacklist.");
                    s.sendMessage("§7- §a/blacklist remove <Player> §7Removes a Player from the blacklist.");
                    s.sendMessage("§7- §a/blacklist reload §7Reloads the config file.");
                    s.sendMessage("§7§l§m--------------------------------------------");
                }
                else {
                    // The length checks are separate ifs, but only one of them can match. An
                    // unknown first word gets no reply here or in the two-argument branch.
                    if(args.length == 1) {
                        if(args[0].equalsIgnoreCase("add")) {
                            s.sendMessage(Blacklist.prefix + " You need to enter a player.");
                        }
                        if(args[0].equalsIgnoreCase("remove")) {
                            s.sendMessage(Blacklist.prefix + " You need to enter a player.");
                        }
                        if(args[0].equalsIgnoreCase("reload")) {
                            // Reads both YAML files again, then disables and enables, which
                            // re-reads the prefix.
                            Config.checkConfigs(Blacklist.getInstance());
                            Bukkit.getPluginManager().disablePlugin(Blacklist.getInstance());
                            Bukkit.getPluginManager().enablePlugin(Blacklist.getInstance());
                            s.sendMessage(Blacklist.prefix + " Blacklist has been reloaded.");
                        }
                    }
                    if(args.length == 2) {

                        if(args[0].equalsIgnoreCase("add")) {
                            OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
                            if(target != null) {
                                // getBoolean gives false for a missing path, so a new name and a
                                // name stored with blacklisted false are both added.
                                if(!Config.getBlacklist().getBoolean(target.getName() + ".blacklisted")) {
                                    Config.getBlacklist().set(target.getName() + ".name", target.getName());
                                    Config.getBlacklist().set(target.getName() + ".blacklisted", true);
                                    Config.getBlacklist().set(target.getName() + ".uuid", target.getUniqueId().toString());
                                    try {
                                        Config.getBlacklist().set(target.getName() + ".ip", target.getPlayer().getAddress().getAddress().toString());
                                    }
                                    catch(NullPointerException e) {
                                        // player is offline, so there is no address to store
                                    }
                                    try {
                                        // Each change is written to disk at once; an IOException
                                        // is printed and told to the sender; memory and file then differ.
                                        Config.getBlacklist().save(Config.getBlacklistFile());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        s.sendMessage(Blacklist.prefix + " The blacklist file could not be saved.");
                                        // Returning here skips the "Added" message after a failed
                                        // save.
                                        return true;
                                    }
                                    s.sendMessage(Blacklist.prefix + " Added " + target.getName() + " to the blacklist.");
                                }
                                else {
                                    s.sendMessage(Blacklist.prefix + " This player is already in the blacklist.");
                                }
                            }
                            else {
                                s.sendMessage(Blacklist.prefix + " That is an invalid player.");
                            }
                        }

                        if(args[0].equalsIgnoreCase("remove")) {
                            OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
                            if(target != null) {
                                // Any existing section counts, whatever its blacklisted value.
                                if(Config.getBlacklist().get(target.getName()) != null) {
                                    Config.getBlacklist().set(target.getName() + ".blacklisted", false);
                                    // Setting the section to null drops name, uuid, ip and the
                                    // flag together. Afterwards get returns null for this name, so
                                    // the login check no longer finds it by name or by ip or uuid.
                                    Config.getBlacklist().set(target.getName(), null);
                                    try {
                                        Config.getBlacklist().save(Config.getBlacklistFile());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        s.sendMessage(Blacklist.prefix + " The blacklist file could not be saved.");
                                    }
                                }
                                else { s.sendMessage(Blacklist.prefix + " This player isn't blacklisted.");
                                }
                            }
                        }
                    }
                    // For example, "/blacklist add A B" has three arguments and lands here.
                    if(args.length > 2) {
                        s.sendMessage(Blacklist.prefix + " Invalid args. Type /blacklist.");
                    }
                }
            }
            else {
                s.sendMessage("§7You don't have permission to do that.");
            }
        }
        // It always returns true, so Bukkit never prints the command's usage text from plugin.yml.
        return true;
    }
}
