package com.ibm.etools.tui.models;

import java.util.Vector;

/**
 * The repetitions of an array field, drawn one after another with the given spacing in cells.
 */
public class TuiPresentableArray {

	private Vector fields;
	private int horizontalSpacing;
	private int verticalSpacing;

	/**
	 * @param fields
	 *            the ITuiPresentable elements, in drawing order
	 */
	public TuiPresentableArray(Vector fields) {
		this.fields = fields;
	}

	public Vector getFields() {
		return fields;
	}

	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	public int getVerticalSpacing() {
		return verticalSpacing;
	}

	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}
}
