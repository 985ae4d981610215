package com.ibm.etools.dynamicgui;

/**
 * Checks a value of a custom property before the properties dialog applies it.
 */
public interface ICustomPropertyValueValidator {

	/**
	 * Returns null if the value is valid, else a message that tells what is wrong.
	 */
	String isValid(Object value);
}
