/*
 * Replays creeper explosions that the listener cancelled, at a capped rate, from a queue drained
 * by a task that repeats every tick on the server thread. enable starts the task and registers the
 * listener once, and disable cancels the task. reload runs disable, load and enable in that order,
 * so the loop restarts with fresh settings.
 */
package com.cyrelor.bukkit.se.creeper;

import com.cyrelor.bukkit.se.BaseHandler;
import com.cyrelor.bukkit.se.SafeExplosions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;

public class CreeperHandler extends BaseHandler {
    private static int task;
    /**
     * Budget counter: it goes up by one for each explosion fired and down by the drain amount each
     * tick.
     */
    private static int exploded;
    public static List<WaitingExplosion> explosions = new ArrayList<WaitingExplosion>();
    private SafeExplosions plugin;
    private CreeperListener listener;

    public static void addExplosion(WaitingExplosion explosion) {
        explosions.add(explosion);
    }

    public void startLoop() {
        task = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                Iterator<WaitingExplosion> iterator = explosions.iterator();
                while(iterator.hasNext()) {
                    WaitingExplosion waiting = iterator.next();
                    // Stops at the first entry that is over budget or whose chunk is unloaded, so
                    // later entries wait behind it. Starting from an empty counter with max 40,
                    // entries fire while the count is 0 to 40, so 41 go off in the first tick.
                    if(exploded <= max && waiting.canExplode()) {
                        waiting.explode();
                        iterator.remove();
                        exploded++;
                    } else break;
                }
                // Drains the budget each tick, by at least one. With max 40, max/20 is 2, so about
                // two queued explosions go off per tick once the counter is full.
                int drain = Math.max(max/20, 1);
                if(exploded >= drain) exploded-=drain;
            }
        }, 1L, 1L);
    }

    public void stopLoop() {
        Bukkit.getServer().getScheduler().cancelTask(task);
    }

    @Override
    public void enable() {
        plugin = SafeExplosions.instance;
        if(enabled) {
            startLoop();
            // This guard keeps reload from registering a second listener. The listener stays
            // registered after disable and checks enabled itself.
            if(listener == null) {
                listener = new CreeperListener();
                plugin.getServer().getPluginManager().registerEvents(listener, plugin);
            }
        }
    }

    @Override
    public void disable() {
        if(enabled)
            stopLoop();
    }

    @Override
    public void reload() {
        disable();
        super.load();
        enable();
    }

    @Override
    public String getCommand() {
        return "creeper";
    }

    @Override
    public String getPrefix() {
        return "creeper";
    }
}
