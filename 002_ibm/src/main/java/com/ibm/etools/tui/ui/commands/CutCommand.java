package com.ibm.etools.tui.ui.commands;

import com.ibm.etools.tui.models.ITuiContainer;
import com.ibm.etools.tui.models.ITuiElement;
import com.ibm.etools.tui.ui.TuiResourceBundle;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.Clipboard;

/**
 * Removes an element from its container onto the clipboard: it is appended to the list that the
 * clipboard holds, or to a new list if the clipboard holds something else. Undo puts the element
 * back in its place and takes it off the clipboard.
 */
public class CutCommand extends Command {

	private ITuiElement child;
	private ITuiElement parent;
	private int index;

	public CutCommand() {
		super(TuiResourceBundle.TUI_Cut_Command);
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

	public void execute() {
		index = ((ITuiContainer) parent).getChildren().indexOf(child);
		((ITuiContainer) parent).removeChild(child);
		Object contents = Clipboard.getDefault().getContents();
		List list = contents instanceof List ? (List) contents : new ArrayList();
		list.add(child);
		Clipboard.getDefault().setContents(list);
	}

	public void undo() {
		((ITuiContainer) parent).addChild(index, child);
		if (Clipboard.getDefault().getContents() instanceof List)
			((List) Clipboard.getDefault().getContents()).remove(child);
	}
}
