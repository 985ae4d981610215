package com.ibm.etools.dynamicgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.etools.dynamicgui.controls.DynamicTextboxControl;
import com.ibm.etools.dynamicgui.properties.CustomBooleanProperty;
import com.ibm.etools.dynamicgui.properties.CustomStringProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DynamicGuiTest {

	private Display display;
	private Shell shell;

	@BeforeEach
	void open() {
		display = new Display();
		shell = new Shell(display);
	}

	@AfterEach
	void close() {
		display.dispose();
	}

	@Test
	void colorButtonTakesAHexStringAndDefault() {
		ColorButton button = new ColorButton(shell, new RGB(0, 255, 0), new RGB[] { new RGB(255, 0, 0) },
				new String[] { "Red" });
		button.setRGBfromHexString("#0000ff");
		assertEquals(new RGB(0, 0, 255), button.getRGB());
		// "Default" typed into the combo, then focus leaves it: the swatch shows the default colour
		Combo combo = (Combo) button.getChildren()[1];
		combo.setText("Default");
		combo.notifyListeners(SWT.FocusOut, new Event());
		assertNull(button.getRGB());
		assertNotNull(((Button) button.getChildren()[0]).getImage());
	}

	@Test
	void verifyListenersCheckTheTextAndLeaveTheValueListenersAlone() throws Exception {
		DynamicTextboxControl control = new DynamicTextboxControl(new CustomStringProperty("name", "Name"));
		Text text = (Text) control.generateControl(shell, new GeneratorHints());
		control.addVerifyListener(e -> e.doit = e.text.indexOf('*') < 0);
		List values = new ArrayList();
		control.addCustomPropertyListener(e -> values.add(e.getNewValue()));
		control.fireValueChanged("A");
		assertEquals(List.of("A"), values);
		text.insert("B*");
		assertEquals("", text.getText());
	}

	@Test
	void dialogEnablesChildrenFromTheirParentAndKeepsOpenOnAProblem() {
		CustomBooleanProperty input = new CustomBooleanProperty("input", "Input");
		CustomStringProperty name = new CustomStringProperty("name", "Name");
		name.setParent(input);
		name.addValidator(value -> ((String) value).isEmpty() ? "A name is needed" : null);
		CustomPropertiesContainer container = new CustomPropertiesContainer("Field");
		container.add(input);
		container.add(name);
		List<Map> applied = new ArrayList<>();
		PropertiesDialog dialog = new PropertiesDialog(shell, "Field", container, new DynamicControlFactory(),
				new DynamicPlaceholderFactory(), new GeneratorHints(), Map.of("input", Boolean.FALSE, "name", "")) {
			protected int applyPressed() {
				applied.add(getValues());
				return OK;
			}
		};
		dialog.setBlockOnOpen(false);
		dialog.open();
		Control[] row = ((Composite) ((Composite) ((Composite) dialog.getShell().getChildren()[0])
				.getChildren()[0]).getChildren()[0]).getChildren();
		Button check = (Button) row[1];
		Text text = (Text) row[3];
		assertFalse(text.isEnabled());
		check.setSelection(true);
		check.notifyListeners(SWT.Selection, new Event());
		assertTrue(text.isEnabled());
		// an empty name: the validator's message is shown, nothing is applied, the dialog stays
		List<String> errors = new ArrayList<>();
		display.asyncExec(() -> closeMessage(errors));
		dialog.okPressed();
		assertEquals(List.of("A name is needed"), errors);
		assertTrue(applied.isEmpty());
		text.setText("NAME");
		dialog.okPressed();
		assertEquals(Map.of("input", Boolean.TRUE, "name", "NAME"), applied.get(0));
		assertNull(dialog.getShell());
	}

	/** Closes the open error message box, keeping its message. */
	private void closeMessage(List<String> messages) {
		for (Shell s : display.getShells()) {
			if (s.getText().equals(com.ibm.etools.tui.ui.TuiResourceBundle.TUI_Properties_Errors)) {
				for (Control c : s.getChildren())
					if (c instanceof Label && !((Label) c).getText().isEmpty())
						messages.add(((Label) c).getText());
				s.close();
			}
		}
	}
}
