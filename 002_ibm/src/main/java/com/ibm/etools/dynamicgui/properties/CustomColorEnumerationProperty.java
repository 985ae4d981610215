/*
 * Describes a color property whose choices are IRGBProvider entries, each paired with a display
 * description in a second array.
 */
package com.ibm.etools.dynamicgui.properties;

import com.ibm.etools.tui.models.IRGBProvider;

/**
 * 
 * The loader creates this Property if found in the XML file
 * <br>&lt;property
 * <br>    type="colorenum"
 * <br>    colors="RED, GREEN, PINK, BLUE"
 *
 */ 
public class CustomColorEnumerationProperty extends CustomProperty {
	private IRGBProvider[] colors;
	/**
	 * Descriptions for the entries in colors; each array can be replaced separately, so their
	 * lengths are not checked against each other.
	 */
	private String[] colorDescriptions;

	public CustomColorEnumerationProperty(String propertyName, String caption, IRGBProvider[] colors, String[] colorDescriptions) {
		super(propertyName, caption);
		this.colors = colors;
		this.colorDescriptions = colorDescriptions;
	}
	/**
	 * Leaves both arrays null until setColors and setColorDescriptions supply them.
	 */
	public CustomColorEnumerationProperty(String propertyName, String caption, String helpID) {
		super(propertyName, caption, helpID);
	}
	public IRGBProvider[] getColors() {
		return colors;
	}
	public void setColors(IRGBProvider[] colors) {
		this.colors = colors;
	}
	public String[] getColorDescriptions() {
		return colorDescriptions;
	}
	public void setColorDescriptions(String[] colorDescriptions) {
		this.colorDescriptions = colorDescriptions;
	}
}
