package com.ibm.etools.dynamicgui.properties;

/**
 * 
 * The loader creates this Property if found in the XML file
 * <br>NOTE: if the type is "stringEnum" the values are a String[].
 * If the type is "intEnum" or "enum" the values are a Object[]
 * (since "enum" can be string or integer)
 * <br><br>&lt;!-- This is an enumeration list of  --> 
 * <br>&lt;property
 * <br>    type="intEnum"
 * <br>    options="0,1,2,3,4,5,6"
 * <br>    values="ALIGN_LEFT,ALIGN_RIGHT,ALIGN_CENTER,ALIGN_TOP,ALIGN_MIDDLE,ALIGN_BOTTOM"/>
 * <br>NOTE: if the type is "enum" the "values" list must be mapped in the <br>
 * 		syntaxElement plug-in extension point class
 * 
 */ 
public class CustomEnumerationProperty extends CustomProperty {
	/**
	 * descriptions[i] is the display text for values[i]; the two arrays are not checked for equal
	 * length.
	 */
	private String[] descriptions;


	// This can be any object
	private Object[] values;

	/**
	 * Both arrays are stored as given and not copied, so later changes made through the caller's
	 * reference show through.
	 */
	public CustomEnumerationProperty(String propertyName, String caption, String[] descriptions, Object[] values) {
		super(propertyName, caption);
		this.descriptions = descriptions;
		this.values = values;
	}

	public String[] getDescriptions() {
		return descriptions;
	}

	public Object[] getValues() {
		return values;
	}

	public void setDescriptions(String[] strings) {
		descriptions = strings;
	}

	public void setValues(Object[] strings) {
		values = strings;
	}
}
