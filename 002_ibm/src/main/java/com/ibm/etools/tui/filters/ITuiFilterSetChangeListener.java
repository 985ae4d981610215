package com.ibm.etools.tui.filters;

/**
 * Told of the changes of a filter set, for example to redraw the screen.
 */
public interface ITuiFilterSetChangeListener {

	void filterSetChanged(TuiFilterSetChangeEvent event);
}
