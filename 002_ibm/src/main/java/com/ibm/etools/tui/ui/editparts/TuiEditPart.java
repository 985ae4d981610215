package com.ibm.etools.tui.ui.editparts;

import com.ibm.etools.tui.models.ITuiElement;
import com.ibm.etools.tui.models.ITuiPositionable;
import com.ibm.etools.tui.models.adapters.AbstractTuiAdapter;
import com.ibm.etools.tui.ui.editors.ITuiEditor;
import com.ibm.etools.tui.ui.editors.TuiGraphicalViewer;
import com.ibm.etools.tui.ui.layout.ITuiLayoutMapper;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

/**
 * An edit part of a TUI element, placed at the element's cells within its parent. An element
 * that adapts another object is registered in the viewer under itself and under that object.
 */
public abstract class TuiEditPart extends AbstractGraphicalEditPart {

	public ITuiLayoutMapper getTuiLayoutMapper() {
		return getTuiEditor().getTuiLayoutMapper();
	}

	protected ITuiEditor getTuiEditor() {
		return ((TuiGraphicalViewer) getViewer()).getTuiDesignPage().getTuiEditor();
	}

	protected void registerModel() {
		super.registerModel();
		getViewer().getEditPartRegistry().put(getRegistryKey(), this);
	}

	protected void unregisterModel() {
		super.unregisterModel();
		if (getViewer().getEditPartRegistry().get(getRegistryKey()) == this)
			getViewer().getEditPartRegistry().remove(getRegistryKey());
	}

	private Object getRegistryKey() {
		return getModel() instanceof AbstractTuiAdapter ? ((AbstractTuiAdapter) getModel()).getModel() : getModel();
	}

	/**
	 * Lays the figure out at the element's cells and redraws it.
	 */
	protected void refreshVisuals() {
		ITuiPositionable element = (ITuiPositionable) getModel();
		Rectangle cells = new Rectangle(element.getColumn(), element.getRow(), element.getSize().width,
				element.getSize().height);
		Rectangle bounds = getTuiLayoutMapper().getDisplayCoordinates((ITuiElement) getModel(), cells);
		// the screen lies on the viewer's layer, which has no layout
		if (getParent() instanceof TuiEditPart)
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), bounds);
		else
			getFigure().setBounds(bounds);
		getFigure().repaint();
	}
}
