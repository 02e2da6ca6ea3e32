/*
 * Turns Bukkit's PlayerLoginEvent and PlayerQuitEvent into the plugin's
 * PlayerConnectionStateEvent, with state LOGIN or DISCONNECT. callEvent dispatches it at once, so
 * BlacklistEvent runs inside the login event itself.
 */
package me.packet.blacklist.listeners;

import me.packet.blacklist.events.PlayerConnectionStateEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ConnectionListener implements Listener {

    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent e) {
        // This fires for every login attempt, whatever result other handlers set on the login
        // event.
        Bukkit.getPluginManager().callEvent(new PlayerConnectionStateEvent(PlayerConnectionStateEvent.State.LOGIN, e.getPlayer()));
    }

    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent e) {
        Bukkit.getPluginManager().callEvent(new PlayerConnectionStateEvent(PlayerConnectionStateEvent.State.DISCONNECT, e.getPlayer()));
    }
}
