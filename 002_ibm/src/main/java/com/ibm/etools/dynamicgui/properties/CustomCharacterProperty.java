/*
 * Describes a property whose value is a single character. It can be limited to a set of allowed
 * characters and to a maximum length. It builds on the string property but keeps its own char
 * array of valid values.
 */
package com.ibm.etools.dynamicgui.properties;

public class CustomCharacterProperty extends CustomStringProperty {
	/**
	 * Kept apart from the inherited String[] valid values, which stay null because every
	 * constructor here calls the three-argument parent constructor; null here means no character
	 * set was given.
	 */
	private char[] validValues;

	public CustomCharacterProperty(String propertyName, String caption) {
		this(propertyName, caption, null, null);
	}
	public CustomCharacterProperty(String propertyName, String caption, String helpID) {
		this(propertyName, caption, helpID, null);
	}
	public CustomCharacterProperty(String propertyName, String caption, char[] validValues) {
		this(propertyName, caption, null, validValues);
	}
	public CustomCharacterProperty(String propertyName, String caption, char[] validValues, int maxlen) {
		this(propertyName, caption, null, validValues, maxlen);
	}
	public CustomCharacterProperty(String propertyName, String caption, String helpID,char[] validValues) {
		super(propertyName, caption, helpID);
		this.validValues = validValues;
	}
	public CustomCharacterProperty(String propertyName, String caption, String helpID,char[] validValues, int maxlength) {
		super(propertyName, caption, helpID);
		this.validValues = validValues;
		// Written directly because the inherited field is package-visible; constructors without a
		// length leave it at the parent's default of 0.
		this.maxLength = maxlength;
	}

	public char[] getValidChars() {
		return this.validValues;
	}

}
