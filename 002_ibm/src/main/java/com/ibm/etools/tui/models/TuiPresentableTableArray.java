package com.ibm.etools.tui.models;

import java.util.Vector;

/**
 * An array field laid out as a table. Previews do not draw it.
 */
public class TuiPresentableTableArray extends TuiPresentableArray {

	public TuiPresentableTableArray(Vector fields) {
		super(fields);
	}
}
