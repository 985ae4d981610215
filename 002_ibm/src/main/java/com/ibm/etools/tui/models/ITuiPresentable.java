package com.ibm.etools.tui.models;

/**
 * Something drawn as text: its values and how they look.
 */
public interface ITuiPresentable {

	/**
	 * Returns the text shown when sample data is switched on.
	 */
	String getSampleValue();

	/**
	 * Returns the text shown otherwise.
	 */
	String getInitialValue();

	TuiTextPresentationAttributes getTextPresentationAttributes();
}
