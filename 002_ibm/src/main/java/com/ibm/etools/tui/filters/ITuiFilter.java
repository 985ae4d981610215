package com.ibm.etools.tui.filters;

import java.util.List;

/**
 * A named view of a model: an ordered list of filter items and the id of the active item.
 */
public interface ITuiFilter {

	String getName();

	/**
	 * Returns the ITuiFilterItem objects, in order.
	 */
	List getItems();

	String getActiveItemId();

	void setActiveItemId(String id);

	boolean containsId(String id);
}
