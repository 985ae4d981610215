package com.ibm.etools.tui.filters;

/**
 * A filter's entry for one filterable item: shown when enabled, hidden otherwise.
 */
public interface ITuiFilterItem {

	String getId();

	boolean isEnabled();

	void setEnabled(boolean enabled);
}
