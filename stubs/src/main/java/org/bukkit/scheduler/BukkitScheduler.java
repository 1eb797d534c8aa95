// Stand-in for the Bukkit/Spigot server API, not the real one: runs plug-in tasks, a tick being 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private static final long MILLIS_PER_TICK = 50;

    private final Server server;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    /**
     * Runs task after delay ticks, then every period ticks, as the main thread: holding the
     * server, as each console line does, so never while one runs. A throw is logged.
     */
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        executor.scheduleAtFixedRate(() -> {
            synchronized (server) {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Bukkit.getLogger().log(Level.WARNING, "A task of " + task.getClass().getName() + " threw", e);
                }
            }
        }, delay * MILLIS_PER_TICK, period * MILLIS_PER_TICK, TimeUnit.MILLISECONDS);
    }

    /** Ends all tasks, waiting a little for one that is running. */
    public void shutdown() throws InterruptedException {
        executor.shutdownNow();
        executor.awaitTermination(1, TimeUnit.SECONDS);
    }
}
