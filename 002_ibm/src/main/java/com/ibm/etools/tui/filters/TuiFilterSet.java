/*
 * Keeps the filter list, the active filter's name and the listeners. getActiveFilter looks the
 * filter up by name on every call, so it reflects setFilters and setActiveFilterName at once, with
 * no cached filter to update. Listeners hear of a change only when a caller fires an event;
 * setFilters and setActiveFilterName fire none.
 */
package com.ibm.etools.tui.filters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A filter set that tells its listeners of changes.
 */
public class TuiFilterSet implements ITuiFilterSet {

	private List filters = new ArrayList();
	private String activeFilterName;
	private List listeners = new ArrayList();

	public List getFilters() {
		return filters;
	}

	public void setFilters(List filters) {
		this.filters = filters;
	}

	public String getActiveFilterName() {
		return activeFilterName;
	}

	public void setActiveFilterName(String activeFilterName) {
		this.activeFilterName = activeFilterName;
	}

	public ITuiFilter getActiveFilter() {
		if (filters != null && activeFilterName != null) {
			for (Iterator it = filters.iterator(); it.hasNext();) {
				ITuiFilter filter = (ITuiFilter) it.next();
				// With two filters of the same name, the first one in the list is returned.
				if (activeFilterName.equals(filter.getName()))
					return filter;
			}
		}
		return null;
	}

	public void addFilterSetChangeListener(ITuiFilterSetChangeListener listener) {
		listeners.add(listener);
	}

	public void fireFilterSetChangeEvent(TuiFilterSetChangeEvent event) {
		// Walks a copy of the listener list, so a listener may add a listener while it is being
		// told without breaking the loop.
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();)
			((ITuiFilterSetChangeListener) it.next()).filterSetChanged(event);
	}
}
