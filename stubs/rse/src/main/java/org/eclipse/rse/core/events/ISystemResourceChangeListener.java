/*
 * Stand-in for the Eclipse RSE interface org.eclipse.rse.core.events.ISystemResourceChangeListener
 * (not served by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.core.events;

/**
 * Told of changes to remote resources and connections.
 */
public interface ISystemResourceChangeListener
{
	void systemResourceChanged(ISystemResourceChangeEvent event);
}
