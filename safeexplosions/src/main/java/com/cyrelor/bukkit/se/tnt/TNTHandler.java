/*
 * Registers the TNT listener on enable, and only while the handler is enabled; reload reruns
 * BaseHandler.load between disable and enable.
 */
package com.cyrelor.bukkit.se.tnt;

import com.cyrelor.bukkit.se.BaseHandler;
import com.cyrelor.bukkit.se.SafeExplosions;

/**
 * TNT explosions are queued on CreeperHandler's list and replayed by its loop.
 */
public class TNTHandler extends BaseHandler {
    private TNTListener listener;

    @Override
    public void enable() {
        SafeExplosions plugin = SafeExplosions.instance;
        // The null check keeps repeated enables or reloads from registering a second listener; the
        // listener itself also checks TNTHandler.enabled on every event.
        if(enabled && listener == null) {
            listener = new TNTListener();
            plugin.getServer().getPluginManager().registerEvents(listener, plugin);
        }
    }

    @Override
    public void disable() {
    }

    @Override
    public void reload() {
        disable();
        super.load();
        enable();
    }

    @Override
    public String getCommand() {
        return "tnt";
    }

    @Override
    public String getPrefix() {
        return "tnt";
    }
}
