/*
 * Stand-in for the Eclipse RSE interface org.eclipse.rse.ui.view.ISystemEditableRemoteObject (not
 * served by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.ui.view;

/**
 * A remote object opened for editing in a local copy.
 */
public interface ISystemEditableRemoteObject
{
	/** The remote object itself. */
	Object getRemoteObject();
}
