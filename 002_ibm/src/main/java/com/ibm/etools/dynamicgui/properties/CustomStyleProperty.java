package com.ibm.etools.dynamicgui.properties;

/**
 * 
 * The loader creates this Property if found in the XML file
 * <br>&lt;property
 * <br>    type="style"/>
 */
public class CustomStyleProperty extends CustomStringProperty
{
	/**
	 * Constructor.
	 * @param propertyName The name of the property
	 * @param caption The label to display for the property
	 */
	public CustomStyleProperty(String propertyName, String caption){
		// Same shape as CustomStringProperty with no extra fields. Without a maxLength
		// constructor, maxLength stays 0.
		super(propertyName, caption);
	}
  
  public CustomStyleProperty(String propertyName, String caption, String helpID) {
    super(propertyName, caption, helpID);
  }
	public CustomStyleProperty(String propertyName, String caption, String[] validValues) {
		super(propertyName, caption, validValues);
	}

	public CustomStyleProperty(String propertyName, String caption, String helpID, String[] validValues) {
		super(propertyName, caption, helpID, validValues);
	}  
}
