/*
 * Stand-in for the Eclipse RSE interface
 * org.eclipse.rse.subsystems.files.core.servicesubsystem.IFileServiceSubSystem (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.subsystems.files.core.servicesubsystem;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 * The files of a connection: it lists folders and copies files to the local system.
 */
public interface IFileServiceSubSystem extends ISubSystem
{
	/** The file or folder at the absolute path; it need not exist. */
	IRemoteFile getRemoteFileObject(String path, IProgressMonitor monitor) throws SystemMessageException;

	/** The files and folders in the folder, by name. */
	IRemoteFile[] list(IRemoteFile folder, IProgressMonitor monitor) throws SystemMessageException;

	/** Copies the remote file to the local path, converted to the given encoding. */
	void download(IRemoteFile file, String localPath, String encoding, IProgressMonitor monitor)
			throws SystemMessageException;
}
