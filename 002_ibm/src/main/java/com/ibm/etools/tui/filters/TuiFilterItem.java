/*
 * Holds the id and the enabled flag of one filter item; filters match it to a filterable item by
 * comparing this id with getFilterableItemId.
 */
package com.ibm.etools.tui.filters;

/**
 * A filter item for one filterable item.
 */
public class TuiFilterItem implements ITuiFilterItem {

	private String id;
	private boolean enabled;

	public TuiFilterItem(String id, ITuiFilterableItem filterableItem, boolean enabled) {
		this.id = id;
		this.enabled = enabled;
	}

	public String getId() {
		return id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
