// Stand-in for Bukkit's Vector: a velocity or direction.
package org.bukkit.util;

public class Vector {
	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getY() {
		return y;
	}

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	/**
	 * Bukkit prints x,y,z unrounded and comma-separated.
	 */
	public String toString() {
		return String.format("%.2f %.2f %.2f", x, y, z);
	}
}
