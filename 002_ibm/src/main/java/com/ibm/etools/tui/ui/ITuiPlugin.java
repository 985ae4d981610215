package com.ibm.etools.tui.ui;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Plugin interface.
 */
public interface ITuiPlugin
	{
	/**
	 * Returns the plugin's preference store.
	 * 
	 * @return the preference store.
	 */
	IPreferenceStore getPreferenceStore();
	}
