/*
 * Stand-in for the Eclipse RSE class
 * org.eclipse.rse.internal.useractions.api.ui.compile.SystemCascadingCompileAction (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.internal.useractions.api.ui.compile;

import java.util.List;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.model.SystemRegistry;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.widgets.Shell;

/**
 * The compile submenu (with or without prompting) for the selected remote file: the compile
 * commands of the file's connection, the default one checked.
 */
public class SystemCascadingCompileAction implements IMenuListener
{
	private final MenuManager _subMenu;
	private final boolean _prompt;
	protected IStructuredSelection selection;

	public SystemCascadingCompileAction(Shell shell, boolean prompt)
	{
		_prompt = prompt;
		_subMenu = new MenuManager(prompt ? "Compile (Prompt)" : "Compile"); //$NON-NLS-1$ //$NON-NLS-2$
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

	/** Fills the submenu with the compile commands of the selected file's connection. */
	public void menuAboutToShow(IMenuManager menu)
	{
		menu.removeAll();
		if (selection == null || !(selection.getFirstElement() instanceof IRemoteFile))
			return;
		IRemoteFile file = (IRemoteFile) selection.getFirstElement();
		List<String> commands = ((SystemRegistry.Host) file.getParentRemoteFileSubSystem().getHost()).getCompileCommands();
		for (int i = 0; i < commands.size(); i++)
		{
			SystemCompileAction action = new SystemCompileAction(commands.get(i), _prompt);
			action.setSelection(selection);
			action.setChecked(i == 0);
			menu.add(action);
		}
	}
}
