/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile
 * (not served by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.files.ui.resources;

import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;

/**
 * A remote file opened for editing in a local copy.
 */
public class SystemEditableRemoteFile implements ISystemEditableRemoteObject
{
	private final IRemoteFile _remoteFile;

	public SystemEditableRemoteFile(IRemoteFile remoteFile)
	{
		_remoteFile = remoteFile;
	}

	public IRemoteFile getRemoteFile()
	{
		return _remoteFile;
	}

	public Object getRemoteObject()
	{
		return _remoteFile;
	}
}
