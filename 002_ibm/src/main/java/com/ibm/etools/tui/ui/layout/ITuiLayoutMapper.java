package com.ibm.etools.tui.ui.layout;

import com.ibm.etools.tui.models.ITuiElement;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Maps between the character cells of a TUI model and the pixels of the design page.
 */
public interface ITuiLayoutMapper {

	/**
	 * Returns the 1-based cell rectangle (x column, y row, width in columns, height in rows) that
	 * covers a pixel rectangle.
	 */
	Rectangle convertToTuiRectangle(Rectangle pixels);

	/**
	 * Returns the pixel rectangle in which an element's cell rectangle is drawn.
	 */
	Rectangle getDisplayCoordinates(ITuiElement element, Rectangle cells);
}
