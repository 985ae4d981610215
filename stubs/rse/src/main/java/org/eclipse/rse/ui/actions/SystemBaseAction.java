/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.ui.actions.SystemBaseAction (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Shell;

/**
 * An action with a label, a tooltip and the shell it works in.
 */
public class SystemBaseAction extends Action
{
	protected Shell shell;

	public SystemBaseAction(String text, String tooltip, Shell shell)
	{
		super(text);
		setToolTipText(tooltip);
		this.shell = shell;
	}
}
