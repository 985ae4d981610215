package com.ibm.etools.tui.filters;

/**
 * A filter item for one filterable item.
 */
public class TuiFilterItem implements ITuiFilterItem {

	private String id;
	private ITuiFilterableItem filterableItem;
	private boolean enabled;

	public TuiFilterItem(String id, ITuiFilterableItem filterableItem, boolean enabled) {
		this.id = id;
		this.filterableItem = filterableItem;
		this.enabled = enabled;
	}

	public String getId() {
		return id;
	}

	public ITuiFilterableItem getFilterableItem() {
		return filterableItem;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
