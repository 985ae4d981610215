package com.ibm.etools.systems.editor;

/**
 * The editor profiles by type.
 */
public class SystemTextEditorProfileRegistry
{
	/** The type of the default profile. */
	public static final String DEFAULT = "default"; //$NON-NLS-1$

	/**
	 * @return a profile of the given type, or null for an unknown type
	 */
	public ISystemTextEditorProfile getProfile(String profileType)
	{
		if (DEFAULT.equals(profileType))
			return new SystemTextEditorProfileDefault();
		return null;
	}
}
