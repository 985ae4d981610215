package com.ibm.etools.dynamicgui.properties;

/**
 * 
 * The loader creates this Property if found in the XML file
 * <br>&lt;property
 * <br>    type="styleclass"/>
 * 
 */

public class CustomStyleClassProperty extends CustomStringProperty
{
	/**
	 * Constructor.
	 * @param propertyName The name of the property
	 * @param caption The label to display for the property
	 */
	public CustomStyleClassProperty(String propertyName, String caption){
		// Adds no state. There is no maxLength constructor here, so maxLength always stays 0 for
		// this type.
		super(propertyName, caption);
	}
  
  public CustomStyleClassProperty(String propertyName, String caption, String helpID) {
    super(propertyName, caption, helpID);
  }
	public CustomStyleClassProperty(String propertyName, String caption, String[] validValues) {
		super(propertyName, caption, validValues);
	}

	public CustomStyleClassProperty(String propertyName, String caption, String helpID, String[] validValues) {
		super(propertyName, caption, helpID, validValues);
	}  
}
