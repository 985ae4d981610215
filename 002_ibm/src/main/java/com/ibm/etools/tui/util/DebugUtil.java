package com.ibm.etools.tui.util;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * Logging for the TUI plug-ins.
 */
public class DebugUtil {

	/**
	 * Writes an error to the plug-in's log in a running platform, else to standard error.
	 * 
	 * @param plugin
	 *            the plug-in reporting, or null
	 */
	public static void writeLog(Plugin plugin, String message, Throwable exception) {
		if (plugin != null && plugin.getBundle() != null && Platform.isRunning()) {
			plugin.getLog().log(new Status(IStatus.ERROR,
					plugin.getBundle().getSymbolicName(), message, exception));
		} else {
			System.err.println(message);
			if (exception != null)
				exception.printStackTrace();
		}
	}
}
