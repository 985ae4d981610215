package com.ibm.etools.multicore.plie;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the inference engine. Errors go to the plug-in log when the plug-in runs
 * inside Eclipse, and to System.err when the engine is used without it.
 */
public class Activator extends Plugin {

	/**
	 * The plug-in ID
	 */
	public static final String PLUGIN_ID = "com.ibm.multicore.plie"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static void logError(String msg) {
		logError(msg, null);
	}

	public static void logError(String msg, Throwable e) {
		if (plugin != null) {
			plugin.getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, msg, e));
		} else {
			System.err.println(msg);
			if (e != null)
				e.printStackTrace();
		}
	}
}
