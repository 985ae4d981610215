package com.ibm.etools.tui.ui.commands;

import com.ibm.etools.tui.models.ITuiContainer;
import com.ibm.etools.tui.models.ITuiElement;
import com.ibm.etools.tui.models.ITuiPositionable;
import com.ibm.etools.tui.ui.actions.TuiAlignmentAction;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * Moves an element to the cells it is aligned to; undo moves it back. Aligned to an edge of its
 * parent (setAlignment), the element moves along that edge's axis only: left, right and center
 * change its column, top, bottom and middle its row. Given the parent's cells, the command runs
 * only if the element stays within them.
 */
public class ChangeAlignmentCommand extends Command {

	private ITuiElement element;
	private Rectangle constraint;
	private Rectangle parentConstraint;
	private int alignment = -1;
	private int oldRow;
	private int oldColumn;

	/**
	 * @param parent
	 *            the container that holds the element
	 * @param constraint
	 *            the element's new cells, 1-based within the parent: x column, y row
	 */
	public ChangeAlignmentCommand(String label, ITuiElement element, ITuiContainer parent, Rectangle constraint) {
		super(label);
		this.element = element;
		this.constraint = constraint;
	}

	/**
	 * @param alignment
	 *            one of the TuiAlignmentAction.ALIGN_ codes
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/**
	 * @param parentConstraint
	 *            the parent's cells; only its size is used
	 */
	public void setParentConstraint(Rectangle parentConstraint) {
		this.parentConstraint = parentConstraint;
	}

	public boolean canExecute() {
		return element instanceof ITuiPositionable && (parentConstraint == null || constraint.x >= 1
				&& constraint.y >= 1 && constraint.right() - 1 <= parentConstraint.width
				&& constraint.bottom() - 1 <= parentConstraint.height);
	}

	public void execute() {
		ITuiPositionable positionable = (ITuiPositionable) element;
		oldRow = positionable.getRow();
		oldColumn = positionable.getColumn();
		boolean horizontal = alignment == TuiAlignmentAction.ALIGN_LEFT || alignment == TuiAlignmentAction.ALIGN_RIGHT
				|| alignment == TuiAlignmentAction.ALIGN_CENTER;
		boolean vertical = alignment == TuiAlignmentAction.ALIGN_TOP || alignment == TuiAlignmentAction.ALIGN_BOTTOM
				|| alignment == TuiAlignmentAction.ALIGN_MIDDLE;
		positionable.setLocation(horizontal ? oldRow : constraint.y, vertical ? oldColumn : constraint.x);
	}

	public void undo() {
		((ITuiPositionable) element).setLocation(oldRow, oldColumn);
	}
}
