/*
 * Builds a standalone extension registry from plugin.xml, then builds and opens a preference
 * dialog that holds the feature status color page. createExtensionRegistry must run first.
 * createDialog constructs the plugin before the page, because the page reads the store through
 * getDefault in its constructor.
 */
package org.sybero.visualisation.example;

import java.io.File;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferenceStore;
import org.sybero.visualisation.VisualisationPlugin;
import org.sybero.visualisation.preferences.FeatureStatusColorPreferencePage;

/**
 * Example host: stands in for the Eclipse workbench, which does not run here.
 */
public class VisualisationExample {

	public static void main(String[] args) throws Exception {
		createExtensionRegistry();
		createDialog(new File(System.getProperty("user.home"), ".sybero-visualisation.prefs")).open();
	}

	public static IExtensionRegistry createExtensionRegistry() throws Exception {
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, null, null);
		registry.addContribution(VisualisationExample.class.getResourceAsStream("/plugin.xml"), ContributorFactorySimple.createContributor("org.sybero.visualisation"), false, null, null, null);
		// Makes this registry the one that RegistryFactory.getRegistry returns to code that looks
		// up extensions.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		return registry;
	}

	public static PreferenceDialog createDialog(File preferenceFile) throws Exception {
		PreferenceStore preferenceStore = new PreferenceStore(preferenceFile.getPath());
		// PreferenceStore.load fails on a missing file, so a first start keeps an empty store and
		// falls back to defaults.
		if (preferenceFile.exists()) {
			preferenceStore.load();
		}
		new VisualisationPlugin(preferenceStore);
		PreferenceManager preferenceManager = new PreferenceManager();
		preferenceManager.addToRoot(new PreferenceNode("featureStatusColors", new FeatureStatusColorPreferencePage()));
		// A null parent shell gives the dialog its own top-level window.
		return new PreferenceDialog(null, preferenceManager);
	}

}
