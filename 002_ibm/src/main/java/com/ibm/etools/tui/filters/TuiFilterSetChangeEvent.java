package com.ibm.etools.tui.filters;

import java.util.EventObject;

/**
 * Tells that the filters of a filter set, or their items, have changed.
 */
public class TuiFilterSetChangeEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private int type;

	public TuiFilterSetChangeEvent(ITuiFilterSet filterSet, int type) {
		super(filterSet);
		this.type = type;
	}

	public ITuiFilterSet getFilterSet() {
		return (ITuiFilterSet) getSource();
	}

	public int getType() {
		return type;
	}
}
