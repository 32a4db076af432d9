/*
 * A feature status with id missing, shown by default as white text on RGB 200, 40, 40, the value
 * tests call RED.
 */
package org.sybero.common.featurestatus;

import org.eclipse.swt.graphics.RGB;

public class MissingFeatureStatus implements IFeatureStatus {

	public String getId() {
		return "missing";
	}

	public RGB getDefaultForeground() {
		return new RGB(255, 255, 255);
	}

	public RGB getDefaultBackground() {
		return new RGB(200, 40, 40);
	}

}
