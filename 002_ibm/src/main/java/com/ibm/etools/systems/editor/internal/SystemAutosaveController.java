package com.ibm.etools.systems.editor.internal;

import com.ibm.etools.systems.editor.SystemEditorPlugin;
import com.ibm.etools.systems.editor.SystemTextEditor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.widgets.Display;

/**
 * Keeps backups of dirty editors: once a period it writes the content of each dirty editor it was
 * given, in UTF-8, to the backup file of the editor's file. Saving deletes the backup.
 */
public class SystemAutosaveController
{
	/** Time between two backups, in milliseconds, unless the system property PERIOD_PROPERTY gives another. */
	public static final long PERIOD = 60 * 1000;
	public static final String PERIOD_PROPERTY = "com.ibm.etools.systems.editor.autosave.period"; //$NON-NLS-1$

	private static SystemAutosaveController _instance;

	private final File _folder = new File(System.getProperty("java.io.tmpdir"), "systems-editor-autosave"); //$NON-NLS-1$ //$NON-NLS-2$
	private Timer _timer;

	public static synchronized SystemAutosaveController getInstance()
	{
		if (_instance == null)
			_instance = new SystemAutosaveController();
		return _instance;
	}

	/**
	 * @return the backup file of the file (it may not exist)
	 */
	public File getBackupFile(IFile file)
	{
		return new File(_folder, file.getFullPath().toString().replace('/', '_'));
	}

	/**
	 * @return whether the file was changed after its backup was written
	 */
	public boolean isAutosaveStale(IFile file)
	{
		return file.getLocalTimeStamp() > getBackupFile(file).lastModified();
	}

	public void deleteBackup(IFile file)
	{
		getBackupFile(file).delete();
	}

	public void deleteBackup(SystemTextEditor editor)
	{
		IFile file = editor.getIFile();
		if (file != null)
			deleteBackup(file);
	}

	/**
	 * Backs the editor up every period while it is dirty, until its control is disposed.
	 */
	public synchronized void addEditor(final SystemTextEditor editor)
	{
		final IFile file = editor.getIFile();
		if (file == null)
			return;
		final Display display = Display.getCurrent();
		if (_timer == null)
			_timer = new Timer("Systems editor autosave", true); //$NON-NLS-1$
		_timer.schedule(new TimerTask()
		{
			public void run()
			{
				final String[] content = new String[1];
				display.syncExec(() -> {
					if (editor.getLpexWindow() == null || editor.getLpexWindow().isDisposed())
						cancel();
					else if (editor.isDirty())
						content[0] = editor.getLpexView().text();
				});
				if (content[0] == null)
					return;
				try
				{
					_folder.mkdirs();
					Files.write(getBackupFile(file).toPath(), content[0].getBytes(StandardCharsets.UTF_8));
					editor.updateDirtyIndicator();
				}
				catch (IOException e)
				{
					SystemEditorPlugin.logError("SystemAutosaveController: backup failed", e); //$NON-NLS-1$
				}
			}
		}, Long.getLong(PERIOD_PROPERTY, PERIOD), Long.getLong(PERIOD_PROPERTY, PERIOD));
	}
}
