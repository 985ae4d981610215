package com.ibm.etools.tui.filters;

/**
 * An item that filters show or hide, such as a map.
 */
public interface ITuiFilterableItem {

	/**
	 * Returns the id under which filters know this item.
	 */
	String getFilterableItemId();
}
