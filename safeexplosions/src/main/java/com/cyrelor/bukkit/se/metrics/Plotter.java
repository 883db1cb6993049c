/*
 * A plotter whose value is always 1, so each added label counts once.
 */
package com.cyrelor.bukkit.se.metrics;

public class Plotter extends com.cyrelor.bukkit.se.metrics.Metrics.Plotter {

	public Plotter(String name) {
		super(name);
	}

	@Override
	public int getValue() {
		return 1;
	}

}
