package com.ibm.etools.tui.filters;

import java.util.List;

/**
 * The filters of a model and the name of the one in use.
 */
public interface ITuiFilterSet {

	/**
	 * Returns the ITuiFilter objects.
	 */
	List getFilters();

	/**
	 * Returns the filter named by getActiveFilterName, or null.
	 */
	ITuiFilter getActiveFilter();

	String getActiveFilterName();
}
