/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.subsystems.files.core.SystemIFileProperties (not
 * served by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.subsystems.files.core;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * The remote-editing properties of the local copy of a remote file, kept on the file: persistent
 * properties for the texts, a session property for the remote object.
 */
public class SystemIFileProperties
{
	private static final String QUALIFIER = "org.eclipse.rse.subsystems.files.core";
	public static final QualifiedName DIRTY = new QualifiedName(QUALIFIER, "dirty");
	public static final QualifiedName READ_ONLY = new QualifiedName(QUALIFIER, "readonly");
	public static final QualifiedName REMOTE_FILE_PATH = new QualifiedName(QUALIFIER, "remotefilepath");
	public static final QualifiedName REMOTE_FILE_SUBSYSTEM = new QualifiedName(QUALIFIER, "remotefilesubsystem");
	public static final QualifiedName EDITOR_PROFILE_TYPE = new QualifiedName(QUALIFIER, "editorprofiletype");
	public static final QualifiedName REMOTE_FILE_OBJECT = new QualifiedName(QUALIFIER, "remotefileobject");

	private final IFile _file;

	public SystemIFileProperties(IFile file)
	{
		_file = file;
	}

	private String get(QualifiedName name)
	{
		try
		{
			return _file.getPersistentProperty(name);
		}
		catch (CoreException e)
		{
			return null;
		}
	}

	/** Whether the local copy holds changes not yet sent to the remote system. */
	public boolean getDirty()
	{
		return "true".equals(get(DIRTY));
	}

	public boolean getReadOnly()
	{
		return "true".equals(get(READ_ONLY));
	}

	public String getRemoteFilePath()
	{
		return get(REMOTE_FILE_PATH);
	}

	public String getRemoteFileSubSystem()
	{
		return get(REMOTE_FILE_SUBSYSTEM);
	}

	public String getEditorProfileType()
	{
		return get(EDITOR_PROFILE_TYPE);
	}

	/** The remote object the file was opened from in this session, or null. */
	public Object getRemoteFileObject()
	{
		try
		{
			return _file.getSessionProperty(REMOTE_FILE_OBJECT);
		}
		catch (CoreException e)
		{
			return null;
		}
	}
}
