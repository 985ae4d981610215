/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.files.ui.dialogs.SystemRemoteFileDialog (not
 * served by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.files.ui.dialogs;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.IFileService;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.IFileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Chooses a remote file: the connection, the folder, then a file of the folder (a folder of the
 * list, marked with a slash, is opened). OK is enabled while a file is chosen; a cancelled dialog
 * chooses none.
 */
public class SystemRemoteFileDialog extends Dialog
{
	private final String _title;
	private final boolean _fileMode;
	private boolean _multiple;
	private IRemoteFile _preSelection;
	private IFileServiceSubSystem[] _subsystems;
	private IRemoteFile[] _entries = new IRemoteFile[0];
	private IRemoteFile _output;
	private Combo _connection;
	private Text _folder;
	private List _files;
	private Label _message;

	public SystemRemoteFileDialog(Shell shell, String title)
	{
		this(shell, title, true);
	}

	protected SystemRemoteFileDialog(Shell shell, String title, boolean fileMode)
	{
		super(shell);
		_title = title;
		_fileMode = fileMode;
	}

	public void setMultipleSelectionMode(boolean multiple)
	{
		_multiple = multiple;
	}

	/** The folder (or file) the dialog starts in. */
	public void setPreSelection(IRemoteFile selection)
	{
		_preSelection = selection;
	}

	/** The file chosen, or null. */
	public Object getOutputObject()
	{
		return getReturnCode() == OK ? _output : null;
	}

	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText(_title);
	}

	protected Control createDialogArea(Composite parent)
	{
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		ISystemRegistry registry = RSECorePlugin.getDefault().getSystemRegistry();
		IHost[] hosts = registry.getHosts();
		_subsystems = new IFileServiceSubSystem[hosts.length];
		new Label(area, SWT.NONE).setText("Connection:"); //$NON-NLS-1$
		_connection = new Combo(area, SWT.READ_ONLY);
		for (int i = 0; i < hosts.length; i++)
		{
			for (ISubSystem subsystem : registry.getServiceSubSystems(hosts[i], IFileService.class))
				_subsystems[i] = (IFileServiceSubSystem) subsystem;
			_connection.add(hosts[i].toString());
		}
		new Label(area, SWT.NONE).setText("Folder:"); //$NON-NLS-1$
		_folder = new Text(area, SWT.SINGLE | SWT.BORDER);
		_folder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		new Label(area, SWT.NONE).setText("Files:"); //$NON-NLS-1$
		_files = new List(area, (_multiple ? SWT.MULTI : SWT.SINGLE) | SWT.BORDER | SWT.V_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 150;
		data.widthHint = 300;
		_files.setLayoutData(data);
		_message = new Label(area, SWT.WRAP);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		_message.setLayoutData(data);

		for (int i = 0; i < _subsystems.length; i++)
		{
			if (_preSelection != null && _subsystems[i] == _preSelection.getParentRemoteFileSubSystem())
				_connection.select(i);
		}
		if (_connection.getSelectionIndex() < 0 && hosts.length > 0)
			_connection.select(0);
		_folder.setText(_preSelection != null ? _preSelection.getAbsolutePath() : "/"); //$NON-NLS-1$
		_connection.addListener(SWT.Selection, e -> _folder.setText("/")); //$NON-NLS-1$
		_folder.addListener(SWT.Modify, e -> list());
		_files.addListener(SWT.Selection, e -> choose(false));
		_files.addListener(SWT.DefaultSelection, e -> choose(true));
		list();
		return area;
	}

	protected void createButtonsForButtonBar(Composite parent)
	{
		super.createButtonsForButtonBar(parent);
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	private IFileServiceSubSystem subsystem()
	{
		int index = _connection.getSelectionIndex();
		return index < 0 ? null : _subsystems[index];
	}

	/** Lists the folder's entries (folders end with a slash). */
	private void list()
	{
		_files.removeAll();
		_entries = new IRemoteFile[0];
		_output = null;
		_message.setText(""); //$NON-NLS-1$
		IFileServiceSubSystem subsystem = subsystem();
		if (subsystem == null)
			return;
		try
		{
			_entries = subsystem.list(subsystem.getRemoteFileObject(_folder.getText(), new NullProgressMonitor()),
					new NullProgressMonitor());
		}
		catch (SystemMessageException e)
		{
			_message.setText(e.getSystemMessage().getLevelOneText());
		}
		for (IRemoteFile entry : _entries)
			_files.add(entry.getName() + (entry.isDirectory() ? "/" : "")); //$NON-NLS-1$ //$NON-NLS-2$
		enableOk();
	}

	/** A file is chosen; a folder is opened (when choosing a folder: by a double click). */
	private void choose(boolean open)
	{
		int index = _files.getSelectionIndex();
		IRemoteFile entry = index < 0 ? null : _entries[index];
		if (entry != null && entry.isDirectory() && (open || _fileMode))
		{
			_folder.setText(entry.getAbsolutePath());
			return;
		}
		_output = entry != null && entry.isDirectory() == !_fileMode ? entry : null;
		enableOk();
	}

	private void enableOk()
	{
		if (getButton(IDialogConstants.OK_ID) != null)
			getButton(IDialogConstants.OK_ID).setEnabled(_output != null);
	}
}
