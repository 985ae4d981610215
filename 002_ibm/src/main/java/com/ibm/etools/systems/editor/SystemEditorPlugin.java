package com.ibm.etools.systems.editor;

import com.ibm.etools.systems.editor.preferences.ISystemTextEditorPreferenceConstants;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.ui.SystemBasePlugin;

/**
 * The systems editor plug-in: its images, preference defaults and editor profile registry. The
 * framework (or a host without one) makes the single instance.
 */
public class SystemEditorPlugin extends SystemBasePlugin
	implements ISystemEditorConstants, ISystemTextEditorPreferenceConstants
{
	private static SystemEditorPlugin _plugin;

	private SystemTextEditorProfileRegistry _profileRegistry;

	public SystemEditorPlugin()
	{
		super();
		_plugin = this;
		putImageInRegistry(ICON_EDITOR_COMPILE_ID, "icons/compile.gif"); //$NON-NLS-1$
		putImageInRegistry(ICON_EDITOR_COMPILE_D_ID, "icons/compile_d.gif"); //$NON-NLS-1$
		putImageInRegistry(ICON_EDITOR_NEXT_ERROR_ID, "icons/nextError.gif"); //$NON-NLS-1$
		putImageInRegistry(ICON_EDITOR_NEXT_ERROR_D_ID, "icons/nextError_d.gif"); //$NON-NLS-1$
		putImageInRegistry(ICON_EDITOR_PREVIOUS_ERROR_ID, "icons/previousError.gif"); //$NON-NLS-1$
		putImageInRegistry(ICON_EDITOR_PREVIOUS_ERROR_D_ID, "icons/previousError_d.gif"); //$NON-NLS-1$
	}

	/**
	 * @return the plug-in instance
	 */
	public static SystemEditorPlugin getDefault()
	{
		return _plugin;
	}

	/**
	 * @return the registry of the editor profiles
	 */
	public SystemTextEditorProfileRegistry getEditorProfileRegistry()
	{
		if (_profileRegistry == null)
			_profileRegistry = new SystemTextEditorProfileRegistry();
		return _profileRegistry;
	}

	/**
	 * Resequence numbers from 100 by 100, not on save; no autosave.
	 */
	protected void initializeDefaultPreferences(IPreferenceStore store)
	{
		store.setDefault(PREF_RESEQUENCE_START, 100);
		store.setDefault(PREF_RESEQUENCE_INCREMENT, 100);
		store.setDefault(PREF_RESEQUENCE_ON_SAVE, false);
		store.setDefault(PREF_AUTOSAVE, false);
	}
}
