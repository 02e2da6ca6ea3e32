// Stand-in for the Bukkit API: only the members that the plug-in calls.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();
    private static final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    /** The online player of that name, else an offline one. */
    public static OfflinePlayer getOfflinePlayer(String name) {
        OfflinePlayer player = StandInServer.players.get(name);
        return player != null ? player : new OfflinePlayer(name);
    }
}
