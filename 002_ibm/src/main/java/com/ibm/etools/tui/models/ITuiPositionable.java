package com.ibm.etools.tui.models;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * An element placed on the screen in character cells. Rows and columns are 1-based.
 */
public interface ITuiPositionable {

	/**
	 * Returns the size in cells: width in columns, height in rows.
	 */
	Dimension getSize();

	int getRow();

	int getColumn();

	/**
	 * Returns true if the element may take the given cell rectangle in the parent.
	 */
	boolean canMove(Rectangle cellRect, ITuiContainer parent);

	/**
	 * Moves the element to the given 1-based row and column of its parent.
	 */
	void setLocation(int row, int column);
}
