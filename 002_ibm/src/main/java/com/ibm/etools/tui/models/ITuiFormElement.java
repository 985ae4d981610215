package com.ibm.etools.tui.models;

/**
 * A field that takes input from the user of the screen.
 */
public interface ITuiFormElement {

	boolean isInput();

	boolean isPassword();

	boolean isNumericOnly();
}
