/*
 * Holds the preference store shared by the visualisation code and a list of repaint listeners that
 * fireRepaint calls in registration order. The constructor publishes the instance through
 * getDefault, so it must run before any code that reads the store.
 */
package org.sybero.visualisation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.ILogger;
import org.eclipse.jface.util.Policy;
import org.sybero.visualisation.listener.FeatureStatusColorPanelRepaintListener;

/**
 * Created by the host, as an activator is, with its preference store.
 */
public class VisualisationPlugin {

	/**
	 * Last constructed instance; each new dialog in the example replaces it, along with its
	 * listener list.
	 */
	private static VisualisationPlugin plugin;

	private final IPreferenceStore preferenceStore;

	private final List<FeatureStatusColorPanelRepaintListener> repaintListeners = new ArrayList<>();

	public VisualisationPlugin(IPreferenceStore preferenceStore) {
		this.preferenceStore = preferenceStore;
		plugin = this;
	}

	public static VisualisationPlugin getDefault() {
		return plugin;
	}

	public IPreferenceStore getPreferenceStore() {
		return preferenceStore;
	}

	public ILogger getLog() {
		return Policy.getLog();
	}

	public void registerFeatureStatusColorRepaintListener(FeatureStatusColorPanelRepaintListener listener) {
		repaintListeners.add(listener);
	}

	public void fireRepaint() {
		for (FeatureStatusColorPanelRepaintListener listener : repaintListeners) {
			listener.repaint();
		}
	}

}
