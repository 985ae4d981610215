/*
 * Stand-in for the Eclipse RSE interface org.eclipse.rse.core.model.ISystemProfile (not served by
 * any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.core.model;

/**
 * A named group of connections.
 */
public interface ISystemProfile
{
	String getName();
}
