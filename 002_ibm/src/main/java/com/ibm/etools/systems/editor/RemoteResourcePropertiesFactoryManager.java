package com.ibm.etools.systems.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;

/**
 * Gives the remote-editing properties of files. They are the RSE properties kept on the file.
 */
public class RemoteResourcePropertiesFactoryManager
{
	private static final RemoteResourcePropertiesFactoryManager _instance = new RemoteResourcePropertiesFactoryManager();

	/**
	 * @return the single manager
	 */
	public static RemoteResourcePropertiesFactoryManager getInstance()
	{
		return _instance;
	}

	/**
	 * @return the properties of the file; never null
	 */
	public IRemoteResourceProperties getRemoteResourceProperties(IFile file)
	{
		final SystemIFileProperties properties = new SystemIFileProperties(file);
		return new IRemoteResourceProperties()
		{
			public String getEditorProfileType()
			{
				return properties.getEditorProfileType();
			}

			public boolean getReadOnly()
			{
				return properties.getReadOnly();
			}

			public String getRemoteFilePath()
			{
				return properties.getRemoteFilePath();
			}

			public String getRemoteFileSubSystem()
			{
				return properties.getRemoteFileSubSystem();
			}

			public Object getRemoteFileObject()
			{
				return properties.getRemoteFileObject();
			}
		};
	}
}
