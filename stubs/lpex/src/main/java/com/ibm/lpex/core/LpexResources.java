/*
 * Stand-in for the LPEX editor class com.ibm.lpex.core.LpexResources (not served by any registry),
 * written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.core;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the editor (LpexResources.properties): command-line and popup-menu labels.
 */
public final class LpexResources
{
	private static final ResourceBundle _bundle = ResourceBundle.getBundle("com.ibm.lpex.core.LpexResources");

	private LpexResources()
	{
	}

	/** The text for the key, or null when there is none. */
	public static String message(String key)
	{
		try
		{
			return _bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}
}
