package com.ibm.etools.systems.editor;

/**
 * Ids of the images of the systems editor plug-in (see SystemEditorPlugin.getImageDescriptor).
 */
public interface ISystemEditorConstants
{
	public static final String PLUGIN_ID = "com.ibm.etools.systems.editor"; //$NON-NLS-1$

	public static final String ICON_EDITOR_COMPILE_ID = PLUGIN_ID + ".compile"; //$NON-NLS-1$
	public static final String ICON_EDITOR_COMPILE_D_ID = PLUGIN_ID + ".compile_d"; //$NON-NLS-1$
	public static final String ICON_EDITOR_NEXT_ERROR_ID = PLUGIN_ID + ".nextError"; //$NON-NLS-1$
	public static final String ICON_EDITOR_NEXT_ERROR_D_ID = PLUGIN_ID + ".nextError_d"; //$NON-NLS-1$
	public static final String ICON_EDITOR_PREVIOUS_ERROR_ID = PLUGIN_ID + ".previousError"; //$NON-NLS-1$
	public static final String ICON_EDITOR_PREVIOUS_ERROR_D_ID = PLUGIN_ID + ".previousError_d"; //$NON-NLS-1$
}
