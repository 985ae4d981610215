/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.ui.SystemBasePlugin (not served by any
 * registry), written for this project from the calls of the systems editor. Without OSGi (no
 * bundle) it keeps its preferences in memory and logs to standard error.
 */
package org.eclipse.rse.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Base of the UI plug-ins: logging, the active shell, images by id and the preference store.
 */
public abstract class SystemBasePlugin extends AbstractUIPlugin
{
	private static SystemBasePlugin _plugin;
	private final Map<String, ImageDescriptor> _images = new HashMap<String, ImageDescriptor>();
	private IPreferenceStore _store;

	public SystemBasePlugin()
	{
		_plugin = this;
	}

	/** The active workbench window, or null when no workbench runs. */
	public static IWorkbenchWindow getActiveWorkbenchWindow()
	{
		return PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench().getActiveWorkbenchWindow() : null;
	}

	/** The shell of the active workbench window, else the active shell of the display. */
	public static Shell getActiveWorkbenchShell()
	{
		IWorkbenchWindow window = getActiveWorkbenchWindow();
		if (window != null)
			return window.getShell();
		Display display = Display.getCurrent();
		return display == null ? null : display.getActiveShell();
	}

	public static void logError(String message, Throwable exception)
	{
		log(new Status(IStatus.ERROR, pluginId(), message, exception));
	}

	public static void logInfo(String message)
	{
		log(new Status(IStatus.INFO, pluginId(), message));
	}

	private static String pluginId()
	{
		return _plugin == null ? "org.eclipse.rse.ui" : _plugin.getClass().getPackage().getName();
	}

	private static void log(IStatus status)
	{
		if (_plugin != null && _plugin.getBundle() != null)
		{
			_plugin.getLog().log(status);
		}
		else
		{
			System.err.println(status.getMessage());
			if (status.getException() != null)
				status.getException().printStackTrace();
		}
	}

	/** Registers the image of a file of the plug-in (a path beside its class) under an id. */
	protected void putImageInRegistry(String id, String path)
	{
		_images.put(id, ImageDescriptor.createFromURL(getClass().getResource(path)));
	}

	public ImageDescriptor getImageDescriptor(String id)
	{
		return _images.get(id);
	}

	/** Without a bundle the store is kept in memory, with the defaults of initializeDefaultPreferences. */
	public IPreferenceStore getPreferenceStore()
	{
		if (getBundle() != null)
			return super.getPreferenceStore();
		if (_store == null)
		{
			_store = new PreferenceStore();
			initializeDefaultPreferences(_store);
		}
		return _store;
	}
}
