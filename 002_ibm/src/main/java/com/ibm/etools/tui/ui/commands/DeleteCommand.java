package com.ibm.etools.tui.ui.commands;

import com.ibm.etools.tui.models.ITuiContainer;
import com.ibm.etools.tui.models.ITuiElement;
import com.ibm.etools.tui.models.adapters.AbstractTuiAdapter;
import com.ibm.etools.tui.ui.TuiResourceBundle;
import com.ibm.etools.tui.ui.editors.TuiGraphicalViewer;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;

/**
 * Removes an element from its container; undo puts it back in its place. Given the viewer that shows it, the
 * element's edit part is first taken out of the viewer's selection.
 */
public class DeleteCommand extends Command {

	private ITuiElement child;
	private ITuiElement parent;
	private int index;
	private TuiGraphicalViewer viewer;

	public DeleteCommand() {
		super(TuiResourceBundle.TUI_Delete_Command);
	}

	public void setChild(ITuiElement child) {
		this.child = child;
	}

	/**
	 * @param parent
	 *            the container that holds the child
	 */
	public void setParent(ITuiElement parent) {
		this.parent = parent;
	}

	public void setTuiGraphicalViewer(TuiGraphicalViewer viewer) {
		this.viewer = viewer;
	}

	public void execute() {
		if (viewer != null) {
			EditPart part = (EditPart) viewer.getEditPartRegistry().get(
					child instanceof AbstractTuiAdapter ? ((AbstractTuiAdapter) child).getModel() : child);
			if (part != null)
				viewer.deselect(part);
		}
		index = ((ITuiContainer) parent).getChildren().indexOf(child);
		((ITuiContainer) parent).removeChild(child);
	}

	public void undo() {
		((ITuiContainer) parent).addChild(index, child);
	}
}
