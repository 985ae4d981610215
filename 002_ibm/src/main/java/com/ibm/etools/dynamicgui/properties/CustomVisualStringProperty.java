/*
 * A string property that also carries an int of bidirectional-text settings. Each constructor
 * passes its string options to the matching CustomStringProperty constructor and then stores that
 * int.
 */
package com.ibm.etools.dynamicgui.properties;

public class CustomVisualStringProperty extends CustomStringProperty
{
	/**
	 * Stored as given and returned by getBidiSettings; this class does not interpret the value.
	 */
	int bidiSettings = 0;

	public CustomVisualStringProperty(String propertyName, String caption, int bidiSettings){
		super(propertyName, caption);
		this.bidiSettings = bidiSettings;
	}

	/**
	 * maxLength goes to the parent's length constructor; overloads without a length leave the
	 * parent's maximum length at 0.
	 */
	public CustomVisualStringProperty(String propertyName, String caption, int maxLength, int bidiSettings){
		super(propertyName, caption, maxLength);
		this.bidiSettings = bidiSettings;
	}

	public CustomVisualStringProperty(String propertyName, String caption, String helpID, int bidiSettings)
	{
	  super(propertyName, caption, helpID);
		this.bidiSettings = bidiSettings;
	}

	public CustomVisualStringProperty(String propertyName, String caption, String[] validValues, int bidiSettings){
		super(propertyName, caption, validValues);
		this.bidiSettings = bidiSettings;
	}

	public CustomVisualStringProperty(String propertyName, String caption, String[] validValues, int maxLength, int bidiSettings){
		super(propertyName, caption, validValues, maxLength);
		this.bidiSettings = bidiSettings;
	}

	/**
	 * Has a help ID and valid values but no length, so the parent keeps maxLength at 0.
	 */
	public CustomVisualStringProperty(String propertyName, String caption, String helpID, String[] validValues, int bidiSettings)
	{
	  super(propertyName, caption, helpID, validValues);
		this.bidiSettings = bidiSettings;
	}

	public CustomVisualStringProperty(String propertyName, String caption, String helpID, String[] validValues, int maxLength, int bidiSettings)
	{
	  super(propertyName, caption, helpID, validValues, maxLength);
		this.bidiSettings = bidiSettings;
	}

	public int getBidiSettings() {
		return bidiSettings;
	}

}
