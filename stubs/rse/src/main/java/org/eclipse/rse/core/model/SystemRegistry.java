/*
 * Stand-in for the system registry of Eclipse RSE (behind org.eclipse.rse.core.model.ISystemRegistry;
 * not served by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.core.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * The registry: subsystems by absolute name, and the listeners told of changes to them.
 */
public class SystemRegistry implements ISystemRegistry
{
	private final Map<String, ISubSystem> _subsystems = new HashMap<String, ISubSystem>();
	private final List<ISystemResourceChangeListener> _listeners = new ArrayList<ISystemResourceChangeListener>();

	public ISubSystem getSubSystem(String absoluteName)
	{
		return _subsystems.get(absoluteName);
	}

	public void addSystemResourceChangeListener(ISystemResourceChangeListener listener)
	{
		_listeners.add(listener);
	}

	public void removeSystemResourceChangeListener(ISystemResourceChangeListener listener)
	{
		_listeners.remove(listener);
	}
}
