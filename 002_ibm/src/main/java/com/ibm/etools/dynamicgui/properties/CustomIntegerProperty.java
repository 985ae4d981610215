package com.ibm.etools.dynamicgui.properties;

/**
 * 
 * The loader creates this Property if found in the XML file
 * <br><br>&lt;!-- This is a range property up to 10 --> 
 * <br>&lt;property
 * <br>    type="int"
 * <br>    max="10"/>
 * <br>&lt;property
 * <br>    type="int"
 * <br>    min="2"
 * <br>    max="1920"/>
 * 
 * @param propertyName 
 * @param caption text to be displayed
 * @param helpID
 * @param min minimum value
 * @param max maximum value
 *
 */
public class CustomIntegerProperty extends CustomProperty {
	private int min;
	private int max;

	public CustomIntegerProperty(String propertyName, String caption) {
		this(propertyName, caption, null);
	}
	public CustomIntegerProperty(String propertyName, String caption, String helpID) {
		// With no bounds given, the range is the full int range, so no int lies outside [min,
		// max].
		this(propertyName, caption, helpID, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}
	public CustomIntegerProperty(String propertyName, String caption, int min, int max) {
		this(propertyName, caption, null, min, max);
	}
	/**
	 * min and max are not checked against each other; a min greater than max is stored as is, and
	 * the setters behave the same way.
	 */
	public CustomIntegerProperty(String propertyName, String caption, String helpID, int min, int max) {
		super(propertyName, caption, helpID);
		this.min = min;
		this.max = max;
	}
	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	public void setMax(int i) {
		max = i;
	}

	public void setMin(int i) {
		min = i;
	}

}
