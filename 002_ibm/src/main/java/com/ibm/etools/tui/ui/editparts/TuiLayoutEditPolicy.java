package com.ibm.etools.tui.ui.editparts;

import com.ibm.etools.tui.models.ITuiContainer;
import com.ibm.etools.tui.models.ITuiElement;
import com.ibm.etools.tui.models.ITuiPositionable;
import com.ibm.etools.tui.ui.commands.CreateCommand;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * The layout of a container's children in cells: a new element dropped on the container is
 * created at the cell under the mouse, if the container takes it.
 */
public class TuiLayoutEditPolicy extends XYLayoutEditPolicy {

	protected Command getCreateCommand(CreateRequest request) {
		ITuiContainer parent = (ITuiContainer) getHost().getModel();
		Object child = request.getNewObject();
		if (!(child instanceof ITuiElement) || !parent.canAddChild((ITuiElement) child))
			return null;
		Rectangle cells = ((TuiEditPart) getHost()).getTuiLayoutMapper().convertToTuiRectangle(
				(Rectangle) getConstraintFor(request));
		cells.setSize(((ITuiPositionable) child).getSize());
		return new CreateCommand(parent, (ITuiElement) child, cells);
	}

	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		return null;
	}
}
