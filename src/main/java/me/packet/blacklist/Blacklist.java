/*
 * Runs as the plugin's main class. The server calls onLoad first, which loads config.yml and
 * blacklist.yml through Config. Then onEnable reads the prefix, registers the connection and
 * blacklist listeners and the command executor, and stores the static instance that the other
 * classes fetch through getInstance.
 */
package me.packet.blacklist;

import me.packet.blacklist.command.BlacklistCommand;
import me.packet.blacklist.listeners.BlacklistEvent;
import me.packet.blacklist.listeners.ConnectionListener;
import me.packet.blacklist.util.Config;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Blacklist extends JavaPlugin {

    protected static Blacklist instance;
    public static String prefix = "§7[§aBlacklist§7]";
    public double ver = 0.2;

    public void onEnable() {
        // Config.getConfig is only filled by onLoad's checkConfigs, so this must run after it;
        // every '&' becomes a '§' color code.
        prefix = Config.getConfig().getString("Prefix").replace("&", "§");
        Bukkit.getPluginManager().registerEvents(new ConnectionListener(), this);
        Bukkit.getPluginManager().registerEvents(new BlacklistEvent(), this);
        getCommand("blacklist").setExecutor(new BlacklistCommand());
        // getInstance returns null until this line, so the instance is only usable by code that
        // runs after enable.
        instance = this;
        Bukkit.getConsoleSender().sendMessage(prefix + " Blacklist " + ver + " has been enabled.");
    }

    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(prefix + " Blacklist is updating data files.");
        Bukkit.getConsoleSender().sendMessage(prefix + " Blacklist has been disabled.");
    }

    public void onLoad() {
        Bukkit.getConsoleSender().sendMessage(prefix + " Blacklist is loading.");
        Config.checkConfigs(this);
    }

    public static Blacklist getInstance() {
        return instance;
    }

}
