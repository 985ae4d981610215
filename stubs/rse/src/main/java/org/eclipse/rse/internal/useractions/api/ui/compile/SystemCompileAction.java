/*
 * Stand-in for the Eclipse RSE class
 * org.eclipse.rse.internal.useractions.api.ui.compile.SystemCompileAction (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.internal.useractions.api.ui.compile;

import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.model.SystemRegistry;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.SystemBasePlugin;

/**
 * One compile command of the compile menu, for the selected remote file: it submits the command,
 * {path} and {name} filled in, to the file's connection (after the user checked it, when
 * prompting).
 */
public class SystemCompileAction extends Action
{
	private final String _command;
	private final boolean _prompt;
	protected ISelection selection;

	public SystemCompileAction(String command, boolean prompt)
	{
		super(command, IAction.AS_CHECK_BOX);
		_command = command;
		_prompt = prompt;
	}

	public void setSelection(ISelection selection)
	{
		this.selection = selection;
	}

	public void run()
	{
		if (!(selection instanceof IStructuredSelection)
				|| !(((IStructuredSelection) selection).getFirstElement() instanceof IRemoteFile))
			return;
		IRemoteFile file = (IRemoteFile) ((IStructuredSelection) selection).getFirstElement();
		String name = file.getName().indexOf('.') < 0 ? file.getName() : file.getName().substring(0, file.getName().lastIndexOf('.'));
		String command = _command.replace("{path}", file.getAbsolutePath()).replace("{name}", name); //$NON-NLS-1$ //$NON-NLS-2$
		if (_prompt)
		{
			InputDialog dialog = new InputDialog(SystemBasePlugin.getActiveWorkbenchShell(), "Compile", "Command:", command, null); //$NON-NLS-1$ //$NON-NLS-2$
			if (dialog.open() != Window.OK)
				return;
			command = dialog.getValue();
		}
		try
		{
			((SystemRegistry.Host) file.getParentRemoteFileSubSystem().getHost()).submit(command);
		}
		catch (IOException e)
		{
			SystemBasePlugin.logError("The compile command could not be submitted", e); //$NON-NLS-1$
		}
	}
}
