/*
 * A feature status with id implemented, shown by default as black text on background RGB 170, 230,
 * 170.
 */
package org.sybero.common.featurestatus;

import org.eclipse.swt.graphics.RGB;

public class ImplementedFeatureStatus implements IFeatureStatus {

	public String getId() {
		return "implemented";
	}

	public RGB getDefaultForeground() {
		return new RGB(0, 0, 0);
	}

	public RGB getDefaultBackground() {
		return new RGB(170, 230, 170);
	}

}
