package com.ibm.etools.tui.models;

/**
 * A field of a map: a piece of text at a row and column, possibly repeated as an array.
 */
public interface ITuiField extends ITuiElement, ITuiPositionable, ITuiPresentable {

	/**
	 * Returns true if the field is repeated; getTuiPresentableArray then holds the repetitions.
	 */
	boolean isArray();

	TuiPresentableArray getTuiPresentableArray();

	/**
	 * Sets the text shown when sample data is switched off, as direct editing does.
	 */
	void setInitialValue(String value);

	/**
	 * Sets how the text looks, as the colour, attribute and intensity actions do.
	 */
	void setTextPresentationAttributes(TuiTextPresentationAttributes attributes);
}
