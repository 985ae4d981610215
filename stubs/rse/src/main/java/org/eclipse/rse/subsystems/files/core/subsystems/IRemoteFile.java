/*
 * Stand-in for the Eclipse RSE interface org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile
 * (not served by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.rse.subsystems.files.core.servicesubsystem.IFileServiceSubSystem;

/**
 * A file or folder of a remote system, named by its absolute path ("/" separated).
 */
public interface IRemoteFile
{
	String getAbsolutePath();

	/** The last segment of the path. */
	String getName();

	boolean isDirectory();

	/** When the file was last changed, in milliseconds since 1970. */
	long getLastModified();

	/** The folder holding this file, or null for the root. */
	IRemoteFile getParentRemoteFile();

	/** The file subsystem the file belongs to. */
	IFileServiceSubSystem getParentRemoteFileSubSystem();
}
