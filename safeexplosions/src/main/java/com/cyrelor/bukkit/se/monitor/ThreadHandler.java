package com.cyrelor.bukkit.se.monitor;

import com.cyrelor.bukkit.se.BaseHandler;

/**
 * Takes part in the handler cycle; it has no settings of its own.
 */
public class ThreadHandler extends BaseHandler {
    @Override
    public void enable() {
    }

    @Override
    public void disable() {
    }

    @Override
    public void reload() {
    }

    @Override
    public String getCommand() {
        return "thread";
    }

    @Override
    public String getPrefix() {
        return null;
    }
}
