/*
 * Adapter that the plugin calls on fireRepaint to rebuild one panel's table, skipping panels
 * already disposed.
 */
package org.sybero.visualisation.listener;

import org.sybero.visualisation.widgets.FeatureStatusColorPanel;

public class FeatureStatusColorPanelRepaintListener {

	private final FeatureStatusColorPanel panel;

	public FeatureStatusColorPanelRepaintListener(FeatureStatusColorPanel panel) {
		this.panel = panel;
	}

	public void repaint() {
		// The listener stays registered after its dialog closes.
		if (!panel.isDisposed()) {
			panel.repaintTable();
		}
	}

}
