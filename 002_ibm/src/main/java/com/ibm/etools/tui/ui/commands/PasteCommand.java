package com.ibm.etools.tui.ui.commands;

import com.ibm.etools.tui.models.ITuiContainer;
import com.ibm.etools.tui.models.ITuiElement;
import com.ibm.etools.tui.ui.TuiResourceBundle;

import org.eclipse.gef.commands.Command;

/**
 * Adds an element from the clipboard, usually a copy, to a container; undo removes it.
 */
public class PasteCommand extends Command {

	private ITuiElement child;
	private ITuiElement parent;

	public PasteCommand() {
		super(TuiResourceBundle.TUI_Paste_Command);
	}

	public void setChild(ITuiElement child) {
		this.child = child;
	}

	/**
	 * @param parent
	 *            the container that takes the child
	 */
	public void setParent(ITuiElement parent) {
		this.parent = parent;
	}

	public void execute() {
		((ITuiContainer) parent).addChild(child);
	}

	public void undo() {
		((ITuiContainer) parent).removeChild(child);
	}
}
