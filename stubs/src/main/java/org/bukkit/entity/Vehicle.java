// Stand-in for Bukkit's Vehicle.
package org.bukkit.entity;

public class Vehicle extends Entity {
}
