/*
 * Stand-in for the Eclipse RSE class
 * org.eclipse.rse.internal.useractions.api.ui.compile.SystemWorkWithCompileCommandsAction (not served
 * by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.internal.useractions.api.ui.compile;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;

/**
 * The "Work with compile commands" item of the compile menu, for the selected remote object.
 */
public class SystemWorkWithCompileCommandsAction extends Action
{
	protected ISelection selection;

	public void setSelection(ISelection selection)
	{
		this.selection = selection;
	}
}
