package com.ibm.etools.dynamicgui;

import com.ibm.etools.dynamicgui.controls.DynamicControl;
import com.ibm.etools.dynamicgui.properties.CustomProperty;
import com.ibm.etools.tui.ui.TuiResourceBundle;
import com.ibm.etools.tui.ui.TuiUiPlugin;
import com.ibm.etools.tui.util.DebugUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog with one dynamic control per custom property. A property with a parent property is
 * enabled only while the parent's value is one of its valid parent values. OK and Apply check
 * the values with the properties' validators, then call applyPressed; OK closes the dialog only
 * if that returns OK.
 */
public class PropertiesDialog extends Dialog implements ICustomPropertyListener {

	private static final int APPLY_ID = IDialogConstants.CLIENT_ID + 1;

	private String title;
	private CustomPropertiesContainer container;
	private DynamicControlFactory controlFactory;
	private DynamicPlaceholderFactory placeholderFactory;
	private GeneratorHints hints;
	private Map initialValues;
	/** The controls by property, in order. */
	private Map controls = new LinkedHashMap();
	/** The last value each control reported, by property. */
	private Map reportedValues = new HashMap();
	private Map values = new HashMap();

	/**
	 * @param initialValues
	 *            the values the controls start with, by property name
	 */
	public PropertiesDialog(Shell shell, String title, CustomPropertiesContainer container,
			DynamicControlFactory controlFactory, DynamicPlaceholderFactory placeholderFactory,
			GeneratorHints hints, Map initialValues) {
		super(shell);
		this.title = title;
		this.container = container;
		this.controlFactory = controlFactory;
		this.placeholderFactory = placeholderFactory;
		this.hints = hints;
		this.initialValues = initialValues;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title != null ? title : TuiResourceBundle.TUI_Properties_Main);
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite placeholder = placeholderFactory.createPlaceholder(area);
		for (Iterator it = container.iterator(); it.hasNext();) {
			CustomProperty property = (CustomProperty) it.next();
			try {
				DynamicControl control = controlFactory.createControl(property);
				if (control.needsLabel())
					control.generateLabel(placeholder, hints);
				else
					new Label(placeholder, 0);
				control.generateControl(placeholder, hints);
				Object value = initialValues != null ? initialValues.get(property.getName()) : null;
				if (value != null)
					control.setValue(value);
				reportedValues.put(property, value);
				control.addCustomPropertyListener(this);
				controls.put(property, control);
			} catch (IllegalDynamicControlException e) {
				DebugUtil.writeLog(TuiUiPlugin.getInstance(), "Exception caught! ", e); //$NON-NLS-1$
			}
		}
		updateEnablement();
		return area;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, APPLY_ID, TuiResourceBundle.TUI_Properties_Apply, false);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == APPLY_ID) {
			if (collectValues())
				applyPressed();
		} else {
			super.buttonPressed(buttonId);
		}
	}

	protected void okPressed() {
		if (collectValues() && applyPressed() == OK)
			super.okPressed();
	}

	/**
	 * Applies the values of getValues(). Returns OK if they were applied, CANCEL to keep the
	 * dialog open. This one applies nothing; subclasses apply the values to their element.
	 */
	protected int applyPressed() {
		return OK;
	}

	/**
	 * Returns the values of the controls, by property name, as they were when OK or Apply was
	 * last pressed.
	 */
	public Map getValues() {
		return values;
	}

	public void valueChanged(CustomPropertyChangeEvent event) {
		reportedValues.put(event.getProperty(), event.getNewValue());
		updateEnablement();
	}

	/**
	 * Enables each child property while its parent's value is one of its valid parent values.
	 */
	private void updateEnablement() {
		for (Iterator it = controls.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			CustomProperty parent = ((CustomProperty) entry.getKey()).getParent();
			Object[] validValues = ((CustomProperty) entry.getKey()).getValidParentEnablementValues();
			if (parent != null && validValues != null) {
				List valid = Arrays.asList(validValues);
				((DynamicControl) entry.getValue()).setEnabled(valid.contains(reportedValues.get(parent)));
			}
		}
	}

	/**
	 * Reads the values of the controls and checks them with their validators. The first problem
	 * found is shown, and false returned.
	 */
	private boolean collectValues() {
		Map read = new HashMap();
		for (Iterator it = controls.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			CustomProperty property = (CustomProperty) entry.getKey();
			Object value = ((DynamicControl) entry.getValue()).getValue();
			if (property.getValidators() != null) {
				for (Iterator v = property.getValidators().iterator(); v.hasNext();) {
					String problem = ((ICustomPropertyValueValidator) v.next()).isValid(value);
					if (problem != null) {
						MessageDialog.openError(getShell(), TuiResourceBundle.TUI_Properties_Errors, problem);
						return false;
					}
				}
			}
			read.put(property.getName(), value);
		}
		values = read;
		return true;
	}
}
