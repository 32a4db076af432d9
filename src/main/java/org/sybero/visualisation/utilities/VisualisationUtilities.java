/*
 * Resolves a status's current foreground or background color from the plugin store, keyed by a
 * fixed prefix plus the status id.
 */
package org.sybero.visualisation.utilities;

import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.sybero.common.featurestatus.IFeatureStatus;
import org.sybero.visualisation.VisualisationPlugin;

public class VisualisationUtilities {

	public static Color getForeground(IFeatureStatus featureStatus) {
		return getColor("__feature_status___foreground_" + featureStatus.getId(), featureStatus.getDefaultForeground());
	}

	public static Color getBackground(IFeatureStatus featureStatus) {
		return getColor("__feature_status___background_" + featureStatus.getId(), featureStatus.getDefaultBackground());
	}

	/**
	 * Registering the status default on each call lets the store fall back to it and lets restore
	 * defaults return to it; for missing, the background key yields RGB 200, 40, 40 until another
	 * value is stored.
	 */
	private static Color getColor(String name, RGB defaultColor) {
		PreferenceConverter.setDefault(VisualisationPlugin.getDefault().getPreferenceStore(), name, defaultColor);
		return new Color(PreferenceConverter.getColor(VisualisationPlugin.getDefault().getPreferenceStore(), name));
	}

}
