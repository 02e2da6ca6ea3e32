// Stand-in for the Bukkit API: a task on the stand-in server's scheduler thread; a tick is 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.StandInServer;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private ScheduledFuture<?> task;

    /** Runs after delay ticks, then every period ticks until cancelled. */
    public synchronized void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        // The plugin is ignored and a second call reschedules, where Bukkit throws
        // IllegalStateException.
        task = StandInServer.scheduler.scheduleAtFixedRate(this, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        task.cancel(false);
    }
}
