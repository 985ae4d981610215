/*
 * Stand-in for the Eclipse RSE interface org.eclipse.rse.core.events.ISystemResourceChangeEvent (not
 * served by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.core.events;

/**
 * A change to remote resources: 86 a property changed, 87 the property sheet must be updated.
 */
public interface ISystemResourceChangeEvent
{
	int getType();
}
