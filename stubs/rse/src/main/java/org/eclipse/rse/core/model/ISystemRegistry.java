/*
 * Stand-in for the Eclipse RSE interface org.eclipse.rse.core.model.ISystemRegistry (not served by
 * any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * The registry of the remote systems (connections) and their subsystems.
 */
public interface ISystemRegistry
{
	/** All connections, in registry order. */
	IHost[] getHosts();

	/** The profile of that name, or null. */
	ISystemProfile getSystemProfile(String name);

	/** The connection of that name in the profile, or null. */
	IHost getHost(ISystemProfile profile, String aliasName);

	/** The subsystems of the connection whose service is of the given type. */
	ISubSystem[] getServiceSubSystems(IHost host, Class<?> serviceType);

	/** The subsystem of that absolute name (profile.connection:subsystem), or null. */
	ISubSystem getSubSystem(String absoluteName);

	void addSystemResourceChangeListener(ISystemResourceChangeListener listener);

	void removeSystemResourceChangeListener(ISystemResourceChangeListener listener);
}
