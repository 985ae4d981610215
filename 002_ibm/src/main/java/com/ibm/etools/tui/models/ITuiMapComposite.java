package com.ibm.etools.tui.models;

import com.ibm.etools.tui.filters.ITuiFilterableItem;

/**
 * A map: a positioned group of fields, and the unit that filters show and hide. Its filterable
 * item id is its name.
 */
public interface ITuiMapComposite extends ITuiContainer, ITuiPositionable, ITuiFilterableItem {
}
