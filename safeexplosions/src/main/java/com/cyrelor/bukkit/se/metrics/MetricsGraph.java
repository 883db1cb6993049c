/*
 * Collects plotters under a graph name. CreateGraph then creates a graph with that name on the
 * given Metrics instance and adds every collected plotter to it, in insertion order.
 */
package com.cyrelor.bukkit.se.metrics;

import java.util.ArrayList;
import java.util.List;

public class MetricsGraph {
	private String name;
	private List<Metrics.Plotter> plotters = new ArrayList<Metrics.Plotter>();
	private Metrics metrics;
	
	public MetricsGraph(String name, Metrics metrics) {
		this.name = name;
		this.metrics = metrics;
	}
	
	public String getName() {
		return name;
	}
	
	public List<Metrics.Plotter> getPlotters() {
		return plotters;
	}
	
	public void addPlotter(Metrics.Plotter plotter) {
		plotters.add(plotter);
	}
	
	public Metrics.Graph CreateGraph() {
		Metrics.Graph graph = metrics.createGraph(name);
		for(Metrics.Plotter plotter : plotters) {
			graph.addPlotter(plotter);
		}
		return graph;
	}
}
