/*
 * On mouse up, opens a color dialog seeded with the selected row's stored color, saves the picked
 * color to the plugin store and fires a repaint so panels redraw. Subclasses only choose the data
 * key under which each row item holds its preference name.
 */
package org.sybero.visualisation.listener;

import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Table;
import org.sybero.visualisation.VisualisationPlugin;

/**
 * Stores the color chosen for the selected row under the row's preference.
 */
public abstract class ColorChangeListener extends MouseAdapter {

	private final Table table;

	private final String key;

	protected ColorChangeListener(Table table, String key) {
		this.table = table;
		this.key = key;
	}

	public void mouseUp(MouseEvent e) {
		// A rebuild of the table drops the selection while the buttons stay enabled.
		if (table.getSelectionCount() > 0) {
			ColorDialog dialog = new ColorDialog(table.getShell());
			dialog.setRGB(PreferenceConverter.getColor(VisualisationPlugin.getDefault().getPreferenceStore(), getPreferenceName()));
			changeColor(dialog.open());
		}
	}

	/**
	 * A null rgb, which ColorDialog.open returns on cancel, leaves the store unchanged; otherwise
	 * a row must be selected.
	 */
	public void changeColor(RGB rgb) {
		if (rgb != null) {
			PreferenceConverter.setValue(VisualisationPlugin.getDefault().getPreferenceStore(), getPreferenceName(), rgb);
			VisualisationPlugin.getDefault().fireRepaint();
		}
	}

	private String getPreferenceName() {
		return (String) table.getSelection()[0].getData(key);
	}

}
