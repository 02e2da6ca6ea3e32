/*
 * A custom Bukkit event that carries one player and whether that player logged in or disconnected,
 * both fixed at construction. Bukkit finds an event's listeners through the static getHandlerList,
 * so the instance getHandlers must return that same shared list.
 */
package me.packet.blacklist.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called by ConnectionListener when a player logs in or disconnects.
 */
public class PlayerConnectionStateEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final State state;
    private final Player player;

    public enum State {
        LOGIN, DISCONNECT
    }

    public PlayerConnectionStateEvent(State state, Player player) {
        this.state = state;
        this.player = player;
    }

    public State getState() {
        return state;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
