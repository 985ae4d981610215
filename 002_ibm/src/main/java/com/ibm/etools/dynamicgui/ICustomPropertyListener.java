package com.ibm.etools.dynamicgui;

/**
 * Told when the user changes the value of a dynamic control.
 */
public interface ICustomPropertyListener {

	void valueChanged(CustomPropertyChangeEvent event);
}
