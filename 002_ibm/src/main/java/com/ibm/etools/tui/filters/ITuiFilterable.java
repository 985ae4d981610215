package com.ibm.etools.tui.filters;

import java.util.List;

/**
 * Something whose items filters show or hide, such as a screen with its maps.
 */
public interface ITuiFilterable {

	/**
	 * Returns the ITuiFilterableItem objects, in model order.
	 */
	List getFilterableItems();
}
