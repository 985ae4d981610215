/*
 * Stand-in for the Eclipse RSE class
 * org.eclipse.rse.internal.useractions.api.ui.compile.SystemCascadingCompileAction (not served by
 * any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.internal.useractions.api.ui.compile;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;

/**
 * The compile submenu (with or without prompting) for the selected remote object. It lists the
 * compile commands that the object's remote system defines for it.
 */
public class SystemCascadingCompileAction implements IMenuListener
{
	private final MenuManager _subMenu;
	protected IStructuredSelection selection;

	public SystemCascadingCompileAction(Shell shell, boolean prompt)
	{
		_subMenu = new MenuManager(prompt ? "Compile (Prompt)" : "Compile");
		_subMenu.setRemoveAllWhenShown(true);
		_subMenu.addMenuListener(this);
	}

	public void setSelection(IStructuredSelection selection)
	{
		this.selection = selection;
	}

	public IMenuManager getSubMenu()
	{
		return _subMenu;
	}

	/**
	 * Fills the submenu with the compile commands of the selected object's subsystem. No subsystem
	 * here defines compile commands, so the submenu stays empty.
	 */
	public void menuAboutToShow(IMenuManager menu)
	{
		menu.removeAll();
	}
}
