package com.ibm.etools.tui.models;

/**
 * A model element that has a source form.
 */
public interface ITuiSerializable {

	/**
	 * Returns the element's source text, as the source popup shows it.
	 */
	String getSource();
}
