package com.ibm.etools.tui.ui.editors;

import com.ibm.etools.tui.ui.TuiResourceBundle;
import com.ibm.etools.tui.ui.editors.pages.TuiDesignPage;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.osgi.util.NLS;

/**
 * The viewer of a design page.
 */
public class TuiGraphicalViewer extends ScrollingGraphicalViewer {

	private TuiDesignPage page;

	public TuiGraphicalViewer(TuiDesignPage page) {
		this.page = page;
	}

	public TuiDesignPage getTuiDesignPage() {
		return page;
	}

	/**
	 * Shows the cell position and size of a rectangle, given in pixels, as the viewer's tooltip,
	 * for example while a new element is dragged over the part.
	 */
	public void displayToolTip(EditPart part, Rectangle pixels) {
		Rectangle cells = page.getTuiEditor().getTuiLayoutMapper().convertToTuiRectangle(pixels);
		getControl().setToolTipText(NLS.bind(TuiResourceBundle.TUI_StatusBar_Position, Integer.valueOf(cells.y),
				Integer.valueOf(cells.x))
				+ "  " //$NON-NLS-1$
				+ NLS.bind(TuiResourceBundle.TUI_StatusBar_Size, Integer.valueOf(cells.width),
						Integer.valueOf(cells.height)));
	}
}
