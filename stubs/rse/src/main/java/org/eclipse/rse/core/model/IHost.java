/*
 * Stand-in for the Eclipse RSE interface org.eclipse.rse.core.model.IHost (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.core.model;

/**
 * A connection to a remote system.
 */
public interface IHost
{
	/** The name of the connection within its profile. */
	String getAliasName();

	/** Works offline (no connection is made) or online. */
	void setOffline(boolean offline);
}
