/*
 * Holds the choices for a color picker property: an array of RGB values, a matching array of
 * display names, a default color and a current selection. Callers read and replace each piece
 * through plain getters and setters.
 */
package com.ibm.etools.dynamicgui.properties;

import org.eclipse.swt.graphics.RGB;

/**
 * 
 * The loader creates this Property if found in the XML file
 * <br>&lt;property
 * <br>    type="rgb"
 * <br>    colors="RED, GREEN, PINK, BLUE"
 *
 */
public class CustomColorComboProperty extends CustomProperty {

	/**
	 * Display names for the entries in values; the setters replace either array on its own, so
	 * nothing here keeps the two lengths equal.
	 */
	private String[] descriptions;

	private RGB[] values;
	/**
	 * Typed Object, so any value can be stored; no constructor sets it, so it stays null until
	 * setCurrentColor is called.
	 */
	private Object currentColor;
	private RGB defaultColor;

	public CustomColorComboProperty(String propertyName, String caption) {
		super(propertyName, caption);
	}

	public CustomColorComboProperty(String propertyName, String caption, RGB[] colors, String[] colorNames,RGB defaultColor) {
		super(propertyName, caption);
		this.values = colors;
		this.descriptions = colorNames;
		this.defaultColor = defaultColor;
	}

	/**
	 * Leaves values, descriptions and the default color null; they stay null until the setters
	 * fill them.
	 */
	public CustomColorComboProperty(String propertyName, String caption, String helpID) {
		super(propertyName, caption, helpID);
	}
	
	public String[] getDescriptions() {
		return descriptions;
	}

	public RGB[] getValues() {
		return values;
	}

	public void setDescriptions(String[] strings) {
		descriptions = strings;
	}

	public void setValues(RGB[] strings) {
		values = strings;
	}
	public Object getCurrentColor() {
		return currentColor;
	}
	public void setCurrentColor(Object currentColor) {
		this.currentColor = currentColor;
	}
	public RGB getDefaultColor() {
		return defaultColor;
	}
	public void setDefaultColor(RGB defaultColor) {
		this.defaultColor = defaultColor;
	}
}
