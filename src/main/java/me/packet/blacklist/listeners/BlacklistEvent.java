package me.packet.blacklist.listeners;

import java.util.List;

import me.packet.blacklist.Blacklist;
import me.packet.blacklist.events.PlayerConnectionStateEvent;
import me.packet.blacklist.util.Config;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class BlacklistEvent implements Listener {

    private BukkitTask taskId;

    @EventHandler
    public void onConnectionState(PlayerConnectionStateEvent e) {
        // Players with the bypass permission are never checked, whatever the file holds.
        if (e.getPlayer().hasPermission("blacklist.bypass")) {
            return;
        }
        if (!e.getState().equals(PlayerConnectionStateEvent.State.LOGIN)) {
            return;
        }
        // The kick text is the list's toString with brackets stripped and each ", " turned into a
        // newline, so a line break followed by a space separates entries.
        List<String> message = Config.getConfig().getStringList("Blacklisted");
        if (Config.getBlacklist().get(e.getPlayer().getName()) != null) {
            if (Config.getBlacklist().getBoolean(e.getPlayer().getName() + ".blacklisted")) {
                // Delay and period are 20 ticks; the task cancels itself on its first run, so the
                // kick happens once, about one second after login.
                taskId = Bukkit.getScheduler().runTaskTimer(Blacklist.getInstance(), new BukkitRunnable() {
                    public void run() {
                        e.getPlayer().kickPlayer(message.toString().trim().replace("&", "§").replace(",", "\n").replace("[", "").replace("]", ""));
                        taskId.cancel();
                    }
                }, 20, 20);
            }
        } else {
            // Without a name entry, the address and UUID are checked as top-level keys, not
            // against the ip and uuid fields stored under names.
            if (Config.getBlacklist().contains(e.getPlayer().getAddress().getAddress().toString())) {
                taskId = Bukkit.getScheduler().runTaskTimer(Blacklist.getInstance(), new BukkitRunnable() {
                    public void run() {
                        e.getPlayer().kickPlayer(message.toString().trim().replace("&", "§").replace(",", "\n").replace("[", "").replace("]", ""));
                        taskId.cancel();
                    }
                }, 20, 20);
            }
            // If both the address and UUID match, two tasks are scheduled and taskId keeps only
            // the latter.
            if (Config.getBlacklist().contains(e.getPlayer().getUniqueId().toString())) {
                taskId = Bukkit.getScheduler().runTaskTimer(Blacklist.getInstance(), new BukkitRunnable() {
                    public void run() {
                        e.getPlayer().kickPlayer(message.toString().trim().replace("&", "§").replace(",", "\n").replace("[", "").replace("]", ""));
                        taskId.cancel();
                    }
                }, 20, 20);
            }
        }
    }
}
