/*
 * Binds the color change listener to each row's background data key.
 */
package org.sybero.visualisation.listener;

import org.eclipse.swt.widgets.Table;

public class BackgroundColorChangeListener extends ColorChangeListener {

	public BackgroundColorChangeListener(Table table) {
		super(table, "__background_");
	}

}
