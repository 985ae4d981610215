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
	/** The subsystem of that absolute name (profile.connection:subsystem), or null. */
	ISubSystem getSubSystem(String absoluteName);

	void addSystemResourceChangeListener(ISystemResourceChangeListener listener);

	void removeSystemResourceChangeListener(ISystemResourceChangeListener listener);
}
