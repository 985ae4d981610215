package com.ibm.etools.tui.ui.commands;

import com.ibm.etools.tui.models.ITuiContainer;
import com.ibm.etools.tui.models.ITuiElement;
import com.ibm.etools.tui.models.ITuiPositionable;
import com.ibm.etools.tui.ui.TuiResourceBundle;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * Adds a new element to a container at a cell location; undo removes it.
 */
public class CreateCommand extends Command {

	private ITuiContainer parent;
	private ITuiElement child;
	private Rectangle location;

	/**
	 * @param location
	 *            the 1-based cells of the element in the container: x column, y row
	 */
	public CreateCommand(ITuiContainer parent, ITuiElement child, Rectangle location) {
		super(TuiResourceBundle.TUI_Create_Command);
		this.parent = parent;
		this.child = child;
		this.location = location;
	}

	public ITuiContainer getParent() {
		return parent;
	}

	public ITuiElement getChild() {
		return child;
	}

	public Rectangle getLocation() {
		return location;
	}

	public void execute() {
		if (child instanceof ITuiPositionable)
			((ITuiPositionable) child).setLocation(location.y, location.x);
		parent.addChild(child);
	}

	public void undo() {
		parent.removeChild(child);
	}
}
