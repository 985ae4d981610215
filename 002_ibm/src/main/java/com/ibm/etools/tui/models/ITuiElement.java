package com.ibm.etools.tui.models;

/**
 * An element of a TUI model: a screen, a map or a field.
 */
public interface ITuiElement {

	/**
	 * Returns the element's name, unique among the children of its container.
	 */
	String getName();
}
