// Stand-in for BKCommonLib's AddonHandler: there is no stats service here, so starting metrics does nothing.
package com.bergerkiller.bukkit.common.metrics;

import com.bergerkiller.bukkit.common.PluginBase;

public class AddonHandler {
	public AddonHandler(PluginBase plugin) {
	}

	public void startMetrics() {
	}
}
