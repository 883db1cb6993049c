/*
 * Applies the TNT settings to primed TNT at HIGHEST priority. It sets the blast radius on priming
 * and, when damagePlayers is off, cancels TNT damage to players. The explosion is handed to
 * CreeperHandler and then cancelled. Each handler returns early for cancelled events, other
 * sources, or disabled TNT handling.
 */
package com.cyrelor.bukkit.se.tnt;

import com.cyrelor.bukkit.se.creeper.CreeperHandler;
import com.cyrelor.bukkit.se.creeper.WaitingExplosion;

import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;

public class TNTListener implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onExplosionPrime(ExplosionPrimeEvent event) {
        if(event.isCancelled() || !(event.getEntity() instanceof TNTPrimed) || !TNTHandler.enabled) return;
        event.setRadius((float)TNTHandler.radius);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if(event.isCancelled() || !(event.getDamager() instanceof TNTPrimed) || !TNTHandler.enabled) return;
        if(event.getEntity() instanceof Player && !TNTHandler.damagePlayers)
            event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityExplode(EntityExplodeEvent event) {
        if(event.isCancelled() || !(event.getEntity() instanceof TNTPrimed) || !TNTHandler.enabled) return;
        // The event is handed over before it is cancelled; cancelling stops the immediate blast,
        // so the queued replay is what breaks blocks.
        CreeperHandler.addExplosion(new WaitingExplosion(event.getEntity().getLocation(), event));
        event.setCancelled(true);
    }
}
