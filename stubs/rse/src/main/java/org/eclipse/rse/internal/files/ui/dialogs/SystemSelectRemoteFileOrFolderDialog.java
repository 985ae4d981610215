/*
 * Stand-in for the Eclipse RSE class
 * org.eclipse.rse.internal.files.ui.dialogs.SystemSelectRemoteFileOrFolderDialog (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.internal.files.ui.dialogs;

import org.eclipse.rse.files.ui.dialogs.SystemRemoteFileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Chooses a remote file (file mode) or a remote folder.
 */
public class SystemSelectRemoteFileOrFolderDialog extends SystemRemoteFileDialog
{
	public SystemSelectRemoteFileOrFolderDialog(Shell shell, String title, boolean fileMode)
	{
		super(shell, title, fileMode);
	}
}
