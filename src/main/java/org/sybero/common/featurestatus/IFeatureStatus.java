/*
 * Describes a feature status by id and its default table colors.
 */
package org.sybero.common.featurestatus;

import org.eclipse.swt.graphics.RGB;

public interface IFeatureStatus {

	String getId();

	RGB getDefaultForeground();

	RGB getDefaultBackground();

}
