/*
 * Stand-in for the Eclipse RSE interface org.eclipse.rse.core.subsystems.ISubSystem (not served by
 * any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;

/**
 * A service of a connection, such as its files.
 */
public interface ISubSystem
{
	boolean isConnected();

	boolean isOffline();

	IHost getHost();

	/** The name the registry knows the subsystem by: profile.connection:subsystem. */
	String getAbsoluteName();

	/** The remote object of that absolute name, or null. */
	Object getObjectWithAbsoluteName(String key, IProgressMonitor monitor) throws Exception;
}
