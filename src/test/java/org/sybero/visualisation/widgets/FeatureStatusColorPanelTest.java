/*
 * Drives the real preference dialog without blocking, opening a fresh one on a temp preferences
 * file around each test and finding widgets by walking the shell's control tree. A broken
 * contribution is added once to the shared registry to check that failures are logged and skipped.
 * Assertions read the Missing row, whose cells 1 and 2 show its foreground and background colors
 * as cell backgrounds.
 */
package org.sybero.visualisation.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.stream.Stream;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.util.Policy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.sybero.visualisation.VisualisationPlugin;
import org.sybero.visualisation.example.VisualisationExample;
import org.sybero.visualisation.listener.ColorChangeListener;

/**
 * One class, as the default registry is set once per JVM.
 */
class FeatureStatusColorPanelTest {

	/**
	 * RED matches the Missing status's default background.
	 */
	private static final RGB BLUE = new RGB(0, 0, 255), RED = new RGB(200, 40, 40);

	/**
	 * Last message written to the JFace log, captured by the hook set in createExtensionRegistry.
	 */
	private static String logged;

	@TempDir
	File folder;

	private PreferenceDialog dialog;

	@BeforeAll
	static void createExtensionRegistry() throws Exception {
		Policy.setLog(status -> logged = status.getMessage());
		String broken = "<plugin><extension point='org.sybero.common.featurestatus'><featureStatus name='Broken' class='NoSuchClass'/></extension></plugin>";
		VisualisationExample.createExtensionRegistry().addContribution(new ByteArrayInputStream(broken.getBytes()), ContributorFactorySimple.createContributor("test"), false, null, null, null);
	}

	/**
	 * Runs before and after every test: it closes the previous dialog and opens a new one, so a
	 * test that saves can reopen it and read back the file.
	 */
	@BeforeEach
	@AfterEach
	void openDialog() throws Exception {
		if (dialog != null) {
			dialog.close();
		}
		dialog = VisualisationExample.createDialog(new File(folder, "prefs"));
		dialog.setBlockOnOpen(false);
		dialog.open();
	}

	@Test
	void listsEveryStatusWithItsColors() {
		assertEquals("Missing", table().getItem(1).getText());
		assertEquals(new RGB(255, 255, 255), color(1));
		assertEquals(RED, color(2));
	}

	@Test
	void brokenContributionIsLoggedAndSkipped() {
		assertEquals("Problem while creating FeatureStatus element", logged);
		// The broken entry adds no row, leaving two.
		assertEquals(2, table().getItemCount());
	}

	@Test
	void selectionEnablesTheChangeButtons() {
		// Row 1 selects Missing and enables both buttons; -1 clears the selection and disables
		// them.
		for (int row : new int[] { 1, -1 }) {
			table().setSelection(row);
			table().notifyListeners(SWT.Selection, null);
			assertEquals(row == 1, button("Foreground").getEnabled());
			assertEquals(row == 1, button("Background").getEnabled());
		}
	}

	@Test
	void chosenColorsShowInTheirCells() {
		for (int column = 1; column <= 2; column++) {
			table().setSelection(1);
			ColorChangeListener listener = button(column == 1 ? "Foreground" : "Background").getTypedListeners(SWT.MouseUp, ColorChangeListener.class).findFirst().get();
			// A null color, as from a cancelled dialog, must change nothing before BLUE is stored.
			listener.changeColor(null);
			listener.changeColor(BLUE);
			assertEquals(BLUE, color(column));
		}
	}

	@Test
	void repaintRebuildsLivePanelsAndSkipsDisposedOnes() {
		// A panel whose shell is already disposed; fireRepaint must skip it.
		new FeatureStatusColorPanel(new Shell(), SWT.NONE).getShell().dispose();
		store();
		assertEquals(BLUE, color(2));
		// The rebuild must not add columns to the live table.
		assertEquals(3, table().getColumnCount());
	}

	@Test
	void restoreDefaultsResetsTableAndStore() {
		store();
		button("Restore &Defaults").notifyListeners(SWT.Selection, null);
		assertEquals(RED, PreferenceConverter.getColor(VisualisationPlugin.getDefault().getPreferenceStore(), "__feature_status___background_missing"));
		assertEquals(RED, color(2));
	}

	@Test
	void okSavesColorsForTheNextStart() throws Exception {
		store();
		// Apply and Close saves the store to the temp file, which openDialog then loads.
		button("Apply and Close").notifyListeners(SWT.Selection, null);
		openDialog();
		assertEquals(BLUE, color(2));
	}

	private static void store() {
		PreferenceConverter.setValue(VisualisationPlugin.getDefault().getPreferenceStore(), "__feature_status___background_missing", BLUE);
		VisualisationPlugin.getDefault().fireRepaint();
	}

	private RGB color(int column) {
		// The Missing row.
		return table().getItem(1).getBackground(column).getRGB();
	}

	private Button button(String text) {
		return (Button) controls(dialog.getShell()).filter(control -> control instanceof Button && ((Button) control).getText().equals(text)).findFirst().get();
	}

	private Table table() {
		return (Table) controls(dialog.getShell()).filter(Table.class::isInstance).findFirst().get();
	}

	/**
	 * Depth-first stream of a control and all its descendants.
	 */
	private static Stream<Control> controls(Control control) {
		Control[] children = control instanceof Composite ? ((Composite) control).getChildren() : new Control[0];
		return Stream.concat(Stream.of(control), Stream.of(children).flatMap(FeatureStatusColorPanelTest::controls));
	}

}
