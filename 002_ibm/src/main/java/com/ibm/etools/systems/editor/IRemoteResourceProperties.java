package com.ibm.etools.systems.editor;

/**
 * The remote-editing properties of the local copy of a remote file.
 */
public interface IRemoteResourceProperties
{
	/**
	 * @return the type of the editor profile for the file, or null for the default one
	 */
	public String getEditorProfileType();

	public boolean getReadOnly();

	/**
	 * @return the path of the file on the remote system, or null for a local file
	 */
	public String getRemoteFilePath();

	/**
	 * @return the absolute name of the remote file subsystem, or null
	 */
	public String getRemoteFileSubSystem();

	/**
	 * @return the remote object the file was opened from, or null
	 */
	public Object getRemoteFileObject();
}
