/*
 * Holds the loaded config.yml and blacklist.yml as static YAML objects shared by the whole plugin.
 * checkConfigs copies each bundled default only when its file is missing, then loads both files.
 * The getters return null until checkConfigs has run. getBlacklistFile needs the instance set in
 * onEnable.
 */
package me.packet.blacklist.util;

import java.io.File;

import me.packet.blacklist.Blacklist;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    static FileConfiguration blacklist;
    static FileConfiguration config;

    public static void checkConfigs(Blacklist instance) {
        File config = new File(instance.getDataFolder(),"config.yml");
        if(!config.exists()) {
            // With replace false, an existing file would never be overwritten.
            instance.saveResource("config.yml", false);
        }
        // This replaces the object, so any unsaved in-memory edit to the old one is dropped on
        // reload.
        Config.config = YamlConfiguration.loadConfiguration(config);

        File blacklist = new File(instance.getDataFolder(),"blacklist.yml");
        if(!blacklist.exists()) {
            instance.saveResource("blacklist.yml", false);
        }
        Config.blacklist = YamlConfiguration.loadConfiguration(blacklist);
    }

    public static FileConfiguration getBlacklist() {
        return blacklist;
    }
    public static FileConfiguration getConfig() {
        return config;
    }

    public static File getBlacklistFile() {
        File blacklist = new File(Blacklist.getInstance().getDataFolder(),"blacklist.yml");
        return blacklist;
    }
}
