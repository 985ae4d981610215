package com.ibm.etools.tui.ui.commands;

import com.ibm.etools.dynamicgui.ICustomPropertySupplier;
import com.ibm.etools.tui.ui.TuiResourceBundle;

import java.util.Map;

import org.eclipse.gef.commands.Command;

/**
 * Sets new values of the custom properties of an element; undo sets the values it had before.
 */
public class PropertyUpdateCommand extends Command {

	private ICustomPropertySupplier supplier;
	private Map newValues;
	private Map oldValues;

	public PropertyUpdateCommand() {
		super(TuiResourceBundle.TUI_Properties_Main);
	}

	/**
	 * @param values
	 *            the new values, by property name
	 */
	public void setSupplier(ICustomPropertySupplier supplier, Map values) {
		this.supplier = supplier;
		this.newValues = values;
	}

	public void execute() {
		oldValues = supplier.getPropertyValues();
		supplier.setPropertyValues(newValues);
	}

	public void undo() {
		supplier.setPropertyValues(oldValues);
	}

	public void redo() {
		supplier.setPropertyValues(newValues);
	}
}
