package com.ibm.etools.dynamicgui;

import com.ibm.etools.dynamicgui.properties.CustomProperty;

/**
 * The new value of a custom property, as the user chose it in its control.
 */
public class CustomPropertyChangeEvent {

	private CustomProperty property;
	private Object newValue;

	public CustomPropertyChangeEvent(CustomProperty property, Object newValue) {
		this.property = property;
		this.newValue = newValue;
	}

	public CustomProperty getProperty() {
		return property;
	}

	public Object getNewValue() {
		return newValue;
	}
}
