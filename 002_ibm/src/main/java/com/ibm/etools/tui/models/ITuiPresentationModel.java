package com.ibm.etools.tui.models;

import com.ibm.etools.tui.filters.ITuiFilterable;

/**
 * A whole screen: its size in cells and its maps, which filters show and hide.
 */
public interface ITuiPresentationModel extends ITuiContainer, ITuiPositionable, ITuiFilterable {
}
