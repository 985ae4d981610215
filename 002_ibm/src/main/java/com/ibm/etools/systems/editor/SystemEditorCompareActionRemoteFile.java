package com.ibm.etools.systems.editor;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.RemoteFileIOException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.widgets.Shell;

/**
 * A remote file to compare the editor with: download copies it, in UTF-8, to a local temporary
 * file, which is deleted when the program ends.
 */
public class SystemEditorCompareActionRemoteFile
{
	private final IRemoteFile _remoteFile;
	private File _localFile;

	public SystemEditorCompareActionRemoteFile(IRemoteFile remoteFile)
	{
		_remoteFile = remoteFile;
	}

	/**
	 * Copies the remote file to the local copy.
	 * @param shell the shell for any prompt of the remote system
	 */
	public void download(Shell shell) throws SystemMessageException
	{
		try
		{
			_localFile = File.createTempFile("compare", "-" + _remoteFile.getName()); //$NON-NLS-1$ //$NON-NLS-2$
			_localFile.deleteOnExit();
		}
		catch (IOException e)
		{
			throw new RemoteFileIOException(e);
		}
		_remoteFile.getParentRemoteFileSubSystem().download(_remoteFile, _localFile.getAbsolutePath(), "UTF-8", //$NON-NLS-1$
				new NullProgressMonitor());
	}

	/**
	 * @return the local copy, null before download
	 */
	public File getLocalResource()
	{
		return _localFile;
	}
}
