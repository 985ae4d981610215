package com.ibm.etools.dynamicgui;

import java.util.Map;

import org.eclipse.core.runtime.IStatus;

/**
 * A model element whose custom properties the properties dialog edits. Values are kept in maps
 * from property name to value.
 */
public interface ICustomPropertySupplier {

	/**
	 * Returns the properties to edit, in the order the dialog shows them.
	 */
	CustomPropertiesContainer getCustomProperties();

	/**
	 * Returns the current values, by property name.
	 */
	Map getPropertyValues();

	/**
	 * Sets the values given, by property name.
	 */
	void setPropertyValues(Map values);

	/**
	 * Checks values before they are set: null when they are valid, else a status whose children
	 * are the problems found.
	 */
	IStatus validateValues(Map values);
}
