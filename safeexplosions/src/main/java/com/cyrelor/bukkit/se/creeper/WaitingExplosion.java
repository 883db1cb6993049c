/*
 * Holds a cancelled creeper explosion until the loop fires it: explode sends a visual explosion
 * packet to every player in the world, plays one sound, then applies the saved block list.
 * canExplode lets it fire only while the saved chunk is loaded. Which steps run depends on the
 * shared explode, playSound, damageWorld and dropItems flags, read at firing time.
 */
package com.cyrelor.bukkit.se.creeper;

import java.util.Collections;
import java.util.List;

import net.minecraft.server.v1_4_R1.EntityPlayer;
import net.minecraft.server.v1_4_R1.Packet60Explosion;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.EntityExplodeEvent;

public class WaitingExplosion {
    private double x, y, z;
    private World world;
    private List<Block> blocks;
    private Chunk chunk;

    public WaitingExplosion(Location loc, EntityExplodeEvent event) {
        x = loc.getX();
        y = loc.getY();
        z = loc.getZ();
        world = loc.getWorld();
        blocks = event.blockList();
        chunk = loc.getChunk();
    }

    public void explode() {
        if(CreeperHandler.explode)
            sendPublicPacket(world, getPacket((float) CreeperHandler.radius));
        if(CreeperHandler.playSound)
            playPublicSound(world, "random.explode");
        handleBlocks();
    }

    public boolean canExplode() {
        return chunk.isLoaded();
    }

    public void playPublicSound(World world, String sound) {
        // If the world has no players, the loop body never runs and no sound plays.
        for(Player player : world.getPlayers()) {
            // makeSound reaches every player near the spot, so one call is enough.
            playSound(player, sound);
            break;
        }
    }

    private void playSound(Player player, String sound) {
        EntityPlayer nmsPlayer = ((CraftPlayer)player).getHandle();
        net.minecraft.server.v1_4_R1.World world = nmsPlayer.world;
        // Volume is 4, and pitch is 0.7 times a value from 0.8 to 1.2, so the pitch falls between
        // 0.56 and 0.84.
        world.makeSound(x, y, z, sound, 4.0F, (1.0F + (world.random.nextFloat() - world.random.nextFloat()) * 0.2F) * 0.7F);
    }

    private void sendPublicPacket(World world, Packet60Explosion packet) {
        for(Player player : world.getPlayers()) {
            sendPacket(player, packet);
        }
    }

    private void sendPacket(Player to, Packet60Explosion packet) {
        EntityPlayer nmsPlayer = ((CraftPlayer)to).getHandle();
        nmsPlayer.playerConnection.sendPacket(packet);
    }

    private Packet60Explosion getPacket(float radius) {
        // The empty block list means clients draw the blast without removing any blocks; block
        // changes come only from handleBlocks on the server.
        return new Packet60Explosion(x, y, z, radius, Collections.EMPTY_LIST, null);
    }

    private void handleBlocks() {
        for(Block block : blocks) {
            Material type = block.getType();
            // Obsidian and bedrock are never touched, and TNT is primed even when damageWorld is
            // off.
            if(type == null || type == Material.OBSIDIAN || type == Material.BEDROCK) continue;
            if(type == Material.TNT) {
                Location loc = block.getLocation();
                block.setTypeId(0);
                TNTPrimed tnt = (TNTPrimed) loc.getWorld().spawn(loc.add(0.5D, 0.5D, 0.5D), TNTPrimed.class);
                int fuse = tnt.getFuseTicks();
                // With a fuse of 80, 80>>2 is 20, so the sum is 80 to 99, and >>3 then gives 10 to
                // 12 ticks.
                fuse = nextRandom(fuse >> 2) + fuse;
                fuse = fuse >> 3;
                tnt.setFuseTicks(fuse);
            } else if(type == Material.AIR) continue;
            else if(CreeperHandler.damageWorld) {
                // breakNaturally drops the block's items; otherwise the block is simply set to air
                // (id 0).
                if(CreeperHandler.dropItems) {
                    block.breakNaturally();
                } else {
                    block.setTypeId(0);
                }
            }
        }
    }

    private int nextRandom(int rnd) {
        return ((CraftWorld)world).getHandle().random.nextInt(rnd);
    }
}
