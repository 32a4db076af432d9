/*
 * Preference page whose contents are a feature status color panel backed by the plugin's store.
 */
package org.sybero.visualisation.preferences;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.sybero.visualisation.VisualisationPlugin;
import org.sybero.visualisation.widgets.FeatureStatusColorPanel;

public class FeatureStatusColorPreferencePage extends PreferencePage {

	private FeatureStatusColorPanel panel;

	public FeatureStatusColorPreferencePage() {
		super("Feature status colors");
		setPreferenceStore(VisualisationPlugin.getDefault().getPreferenceStore());
	}

	protected Control createContents(Composite parent) {
		panel = new FeatureStatusColorPanel(parent, SWT.NONE);
		return panel;
	}

	/**
	 * Resets the panel first, then lets the base class update the page's buttons; needs
	 * createContents to have run, or panel is null.
	 */
	protected void performDefaults() {
		panel.performDefault();
		super.performDefaults();
	}

}
