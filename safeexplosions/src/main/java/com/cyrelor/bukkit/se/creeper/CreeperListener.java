/*
 * Uses the shared creeper settings to resize creeper explosions, cancel creeper damage to players
 * when damagePlayers is off, and cancel each creeper explosion so that CreeperHandler's loop can
 * replay it later. Each handler runs at HIGHEST priority and ignores events that are already
 * cancelled or that arrive while the feature is disabled.
 */
package com.cyrelor.bukkit.se.creeper;

import org.bukkit.Location;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;

public class CreeperListener implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onExplosionPrime(ExplosionPrimeEvent event) {
        if(event.isCancelled() || !(event.getEntity() instanceof Creeper) || !CreeperHandler.enabled) return;
        event.setRadius((float)CreeperHandler.radius);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if(event.isCancelled() || !(event.getDamager() instanceof Creeper) || !CreeperHandler.enabled) return;
        if(event.getEntity() instanceof Player && !CreeperHandler.damagePlayers)
            event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityExplode(EntityExplodeEvent event) {
        if(event.isCancelled() || !CreeperHandler.enabled) return;
        Entity entity = event.getEntity();

        if(entity instanceof Creeper) {
            Location loc = entity.getLocation();
            // The event's block list goes with the queued explosion. Cancelling stops the vanilla
            // blast, so these blocks change only when the loop calls explode.
            WaitingExplosion explosion = new WaitingExplosion(loc, event);
            CreeperHandler.addExplosion(explosion);
            event.setCancelled(true);
        }
    }
}
