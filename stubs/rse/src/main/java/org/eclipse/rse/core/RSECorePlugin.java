/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.core.RSECorePlugin (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.core;

import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemRegistry;

/**
 * The RSE core plug-in; it holds the system registry.
 */
public class RSECorePlugin
{
	private static final RSECorePlugin _default = new RSECorePlugin();
	private final SystemRegistry _registry = new SystemRegistry();

	public static RSECorePlugin getDefault()
	{
		return _default;
	}

	public ISystemRegistry getSystemRegistry()
	{
		return _registry;
	}
}
