// Stand-in for the Bukkit API: runs queued tasks once their ticks have passed; ticks pass only when told.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long currentTick;

    // A delay of 0 runs on the next tick, as on a real server
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        // Queuing the same Runnable again replaces its tick, where Bukkit runs both.
        tasks.put(task, currentTick + delay);
    }

    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            List<Runnable> due = new ArrayList<>();
            tasks.entrySet().removeIf(task -> task.getValue() <= currentTick && due.add(task.getKey()));
            due.forEach(Runnable::run);
        }
    }
}
