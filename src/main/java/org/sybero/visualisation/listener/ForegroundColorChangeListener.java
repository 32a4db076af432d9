/*
 * Binds the color change listener to each row's foreground data key.
 */
package org.sybero.visualisation.listener;

import org.eclipse.swt.widgets.Table;

public class ForegroundColorChangeListener extends ColorChangeListener {

	public ForegroundColorChangeListener(Table table) {
		super(table, "__foreground_");
	}

}
