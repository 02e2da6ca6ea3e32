/*
 * Kicks blacklisted players when the plugin's own connection-state event reports a LOGIN. Players
 * with blacklist.bypass are skipped. A player is matched first by a name section in blacklist.yml,
 * and otherwise by comparing their address and UUID with every stored entry. The kick text comes
 * from the config's Blacklisted list and is sent by a scheduled task rather than during the event.
 */
package me.packet.blacklist.listeners;

import java.util.List;

import me.packet.blacklist.Blacklist;
import me.packet.blacklist.events.PlayerConnectionStateEvent;
import me.packet.blacklist.util.Config;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class BlacklistEvent implements Listener {

    @EventHandler
    public void onConnectionState(PlayerConnectionStateEvent e) {
        // The bypass is tested before the state, so it ends the handler for both LOGIN and
        // DISCONNECT.
        if (e.getPlayer().hasPermission("blacklist.bypass")) {
            return;
        }
        if (!e.getState().equals(PlayerConnectionStateEvent.State.LOGIN)) {
            return;
        }
        // The kick text is the list's lines joined with newlines.
        List<String> message = Config.getConfig().getStringList("Blacklisted");
        // If a name section exists but blacklisted is false, the player is let in and the ip and
        // uuid loop is not reached.
        if (Config.getBlacklist().get(e.getPlayer().getName()) != null) {
            if (Config.getBlacklist().getBoolean(e.getPlayer().getName() + ".blacklisted")) {
                // The first run comes after a 20-tick delay, and cancel stops the repeat, so the
                // kick happens exactly once.
                new BukkitRunnable() {
                    public void run() {
                        e.getPlayer().kickPlayer(String.join("\n", message).replace("&", "§"));
                        cancel();
                    }
                }.runTaskTimer(Blacklist.getInstance(), 20, 20);
            }
        } else {
            // Without a name entry, the address and UUID are compared with the ip and uuid fields
            // stored under each name; the first match schedules the one kick.
            for (String name : Config.getBlacklist().getKeys(false)) {
                // Entries added while the player was offline have no ip, so getString returns null
                // and only the uuid can match.
                if (e.getPlayer().getAddress().getAddress().toString().equals(Config.getBlacklist().getString(name + ".ip"))
                        || e.getPlayer().getUniqueId().toString().equals(Config.getBlacklist().getString(name + ".uuid"))) {
                    new BukkitRunnable() {
                        public void run() {
                            e.getPlayer().kickPlayer(String.join("\n", message).replace("&", "§"));
                            cancel();
                        }
                    }.runTaskTimer(Blacklist.getInstance(), 20, 20);
                    return;
                }
            }
        }
    }
}
