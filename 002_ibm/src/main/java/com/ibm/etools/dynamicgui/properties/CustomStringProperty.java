package com.ibm.etools.dynamicgui.properties;

/**
 * 
 * The loader creates this Property if found in the XML file
 * <br>&lt;property
 * <br>    type="string"/>
 */
public class CustomStringProperty extends CustomProperty {
	/**
	 * Null when no fixed list of values was given.
	 */
	private String[] validValues;
	/**
	 * Package-private so CustomCharacterProperty can set it. Stays 0 when a constructor takes no
	 * length.
	 */
	int maxLength = 0;

	/**
	 * Constructor.
	 * @param propertyName The name of the property
	 * @param caption The label to display for the property
	 */
	public CustomStringProperty(String propertyName, String caption) {
		// Both nulls go to the four-argument constructor, which leaves maxLength at 0.
		this(propertyName, caption, null, null);
	}

	public CustomStringProperty(String propertyName, String caption, int maxLength) {
		this(propertyName, caption, null, null, maxLength);
	}

	public CustomStringProperty(String propertyName, String caption, String helpID) {
		this(propertyName, caption, helpID, null);
	}

	public CustomStringProperty(String propertyName, String caption, String[] validValues) {
		this(propertyName, caption, null, validValues);
	}

	public CustomStringProperty(String propertyName, String caption, String[] validValues, int maxlength) {
		this(propertyName, caption, null, validValues, maxlength);
	}

	public CustomStringProperty(String propertyName, String caption, String helpID, String[] validValues) {
		super(propertyName, caption, helpID);
		this.validValues = validValues;
	}

	public CustomStringProperty(String propertyName, String caption, String helpID, String[] validValues, int maxLength) {
		super(propertyName, caption, helpID);
		this.validValues = validValues;
		this.maxLength = maxLength;
	}

	public String[] getValidValues() {

		return validValues;
	}

	public int getMaxLength() {
		return maxLength;
	}
}
