// Stand-in for the Bukkit API: an online player, with only the members that the plug-in calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.OfflinePlayer;
import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

    private final InetSocketAddress address;

    public Player(String name, InetSocketAddress address) {
        super(name);
        this.address = address;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public void kickPlayer(String message) {
        StandInServer.players.remove(getName(), this);
        System.out.println(getName() + " was kicked: " + message);
    }

    /** An op has every permission, other players none. */
    public boolean hasPermission(String name) {
        return StandInServer.ops.contains(getName());
    }

    public void sendMessage(String message) {
        System.out.println("[to " + getName() + "] " + message);
    }
}
