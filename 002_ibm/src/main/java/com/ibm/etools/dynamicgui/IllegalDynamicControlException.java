package com.ibm.etools.dynamicgui;

/**
 * Thrown when a dynamic control is asked to edit a property of a type it cannot show.
 */
public class IllegalDynamicControlException extends Exception {

	private static final long serialVersionUID = 1L;

	public IllegalDynamicControlException(String message) {
		super(message);
	}
}
