package com.ibm.etools.tui.ui.editparts;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;

/**
 * The root of a design page's viewer, which zooms and shows the cell grid.
 */
public class TuiRootEditPart extends ScalableFreeformRootEditPart {

	private boolean blinkToggle;

	/**
	 * Shows or hides the grid of cells over the screen.
	 */
	public void setShowGrid(boolean show) {
		getViewer().setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, Boolean.valueOf(show));
		refreshEditPartsOfType(TuiPresentationModelEditPart.class);
	}

	/**
	 * Refreshes every edit part of the viewer of the given type.
	 */
	public void refreshEditPartsOfType(Class type) {
		for (Iterator it = new ArrayList(getViewer().getEditPartRegistry().values()).iterator(); it.hasNext();) {
			EditPart part = (EditPart) it.next();
			if (type.isInstance(part) && part.isActive())
				part.refresh();
		}
	}

	/**
	 * Returns the blink state, which printing switches off meanwhile and back. The page draws
	 * blinking fields steadily, so the state starts off.
	 */
	public boolean getBlinkToggle() {
		return blinkToggle;
	}

	public void setBlinkToggle(boolean on) {
		blinkToggle = on;
	}
}
