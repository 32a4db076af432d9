/*
 * Builds a preferences panel listing every registered feature status with its foreground and
 * background colours, read from the "org.sybero.common.featurestatus" extension point. The table
 * sits beside two buttons whose colour-change listeners get the table. The buttons are enabled
 * only while a row is selected. Each row carries its configuration element and two preference keys
 * derived from the status id. performDefault resets those preference keys and rebuilds the table.
 * repaintTable only rebuilds it, and the constructor registers a repaint listener with the plugin.
 */
package org.sybero.visualisation.widgets;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.sybero.common.featurestatus.IFeatureStatus;
import org.sybero.visualisation.VisualisationPlugin;
import org.sybero.visualisation.listener.BackgroundColorChangeListener;
import org.sybero.visualisation.listener.FeatureStatusColorPanelRepaintListener;
import org.sybero.visualisation.listener.ForegroundColorChangeListener;
import org.sybero.visualisation.utilities.VisualisationUtilities;

public class FeatureStatusColorPanel extends Composite{

	private Table colorsTable;
	
	
	/**
	 * Keeps both colour buttons in step with the table selection; since the table is SWT.SINGLE
	 * the count is only ever 0 or 1.
	 */
	private final class ColorsTableSelectionListener implements SelectionListener {
		private final Button background;
		private final Button foreground;

		private ColorsTableSelectionListener(Button background,
				Button foreground) {
			this.background = background;
			this.foreground = foreground;
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			
		}

		public void widgetSelected(SelectionEvent e) {
			// The cast holds because this listener is only attached to colorsTable.
			Table table = (Table) e.getSource();
			if(table.getSelectionCount()>0){
				this.foreground.setEnabled(true);
				this.background.setEnabled(true);
			}else{
				this.foreground.setEnabled(false);
				this.background.setEnabled(false);
			}
		}
	}
	
	
	

	public FeatureStatusColorPanel(Composite parent, int style) {
		super(parent, style);
		this.setLayout(new GridLayout(1, true));
		this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		
		Group group = new Group(this, SWT.NONE);
		group.setLayout(new GridLayout(1, true));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		group.setText("FeatureStatus colors:");
		
		Composite top = new Composite(group, SWT.NONE);
		top.setLayout(new GridLayout(2, false));
		top.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, true));
		
		colorsTable = new Table(top, SWT.BORDER | SWT.SINGLE);
		fillColorTable(colorsTable);
		
		Composite buttons = new Composite(top, SWT.NONE);
		buttons.setLayout(new GridLayout(1, false));
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		
		new Label(buttons, SWT.NONE).setText("Change:");
		
		final Button foreground = new Button(buttons, SWT.NONE);
		// Starts disabled because no row is selected after construction;
		// ColorsTableSelectionListener turns it on once a row is picked.
		foreground.setEnabled(false);
		foreground.setText("Foreground");
		foreground.addMouseListener(new ForegroundColorChangeListener(colorsTable));
		
		
		final Button background = new Button(buttons, SWT.NONE);
		background.setEnabled(false);
		background.setText("Background");
		
		background.addMouseListener(new BackgroundColorChangeListener(colorsTable));
		
		
		colorsTable.addSelectionListener(new ColorsTableSelectionListener(background, foreground));
		
		// Hands the plugin a listener that wraps this panel, so a repaint fired by the plugin can
		// reach this table.
		VisualisationPlugin.getDefault().registerFeatureStatusColorRepaintListener(new FeatureStatusColorPanelRepaintListener(this));
	}
	
	
	/**
	 * Rebuilds all rows from the extension registry, so it is safe to call repeatedly; removeAll
	 * clears rows but leaves columns in place.
	 */
	private void fillColorTable(Table colorsTable){
		colorsTable.removeAll();
		
		colorsTable.setLinesVisible(true);
		colorsTable.setHeaderVisible(true);
		colorsTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Columns survive removeAll, so they are created only on the first fill; without this
		// check every refresh would append three more columns.
		if(colorsTable.getColumnCount()==0){
			new TableColumn(colorsTable, SWT.NONE).setText("FeatureStatus");
			new TableColumn(colorsTable, SWT.NONE).setText("Foreground");
			new TableColumn(colorsTable, SWT.NONE).setText("Background");
		}

		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();

		IConfigurationElement[] configurationElements = extensionRegistry
				.getConfigurationElementsFor("org.sybero.common.featurestatus");

		// Adds one row per extension element in registry order; an element whose class cannot be
		// created adds no row.
		for (IConfigurationElement element : configurationElements) {
			createFeatureStatusItem(element, colorsTable);
		}

		// Packing runs after the rows exist so column widths fit the longest status name.
		colorsTable.getColumn(0).pack();
		colorsTable.getColumn(1).pack();
		colorsTable.getColumn(2).pack();
	}

	/**
	 * Instantiates the element's "class" attribute to get the colours and id; on CoreException it
	 * logs the error and returns, leaving the table without that row.
	 */
	private void createFeatureStatusItem(IConfigurationElement element, Table table){
		IFeatureStatus featureStatus = null;
		try {
			featureStatus = (IFeatureStatus) element
					.createExecutableExtension("class");
		} catch (CoreException e) {
			VisualisationPlugin.getDefault().getLog().log(
					new Status(IStatus.ERROR, "org.sybero.visualisation",
							"Problem while creating FeatureStatus element", e));
			return;
		}
		
		TableItem featureStatusItem = new TableItem(table,
				SWT.NONE);
		featureStatusItem.setText(0, element.getAttribute("name"));
		// The colour cells hold no text; the colour is shown only through the cell background.
		featureStatusItem.setText(1, "");
		featureStatusItem.setBackground(1, VisualisationUtilities
				.getForeground(featureStatus));
		featureStatusItem.setText(2, "");
		featureStatusItem.setBackground(2, VisualisationUtilities
				.getBackground(featureStatus));
		// The element goes in as the item's default data, and the keys are built from the status
		// id, e.g. id "x" gives "__feature_status___background_x". performDefault resets keys in
		// this same format.
		featureStatusItem.setData(element);
		featureStatusItem.setData("__background_", "__feature_status___background_" + featureStatus.getId());
		featureStatusItem.setData("__foreground_", "__feature_status___foreground_" + featureStatus.getId());
		
	}
	
	
	public void performDefault() {
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();

		IConfigurationElement[] configurationElements = extensionRegistry
				.getConfigurationElementsFor("org.sybero.common.featurestatus");
		
		IPreferenceStore preferenceStore = VisualisationPlugin.getDefault().getPreferenceStore();
		
		// Resets both colour keys of each status; a failing element is logged and the loop
		// continues with the rest.
		for (IConfigurationElement element : configurationElements) {
			IFeatureStatus featureStatus = null;
			try {
				featureStatus = (IFeatureStatus) element
						.createExecutableExtension("class");
				
				preferenceStore.setToDefault("__feature_status___foreground_" + featureStatus.getId());
				preferenceStore.setToDefault("__feature_status___background_" + featureStatus.getId());
			} catch (CoreException e) {
				VisualisationPlugin.getDefault().getLog().log(
						new Status(IStatus.ERROR, "org.sybero.visualisation",
								"Problem while creating FeatureStatus element", e));
			}
		}
		
		// Rebuilds first so the table shows the restored defaults, then fires a repaint through
		// the plugin.
		fillColorTable(colorsTable);
		VisualisationPlugin.getDefault().fireRepaint();
	}


	/**
	 * Re-reads the current colours into fresh rows without touching the preference store.
	 */
	public void repaintTable() {
		fillColorTable(colorsTable);	
	}

}
