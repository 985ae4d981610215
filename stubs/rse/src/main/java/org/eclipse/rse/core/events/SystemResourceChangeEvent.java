/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.core.events.SystemResourceChangeEvent (not
 * served by any registry), written for this project: the event the registry stand-in fires.
 */
package org.eclipse.rse.core.events;

/**
 * A change of the given type to a remote resource or connection.
 */
public class SystemResourceChangeEvent implements ISystemResourceChangeEvent
{
	private final Object _source;
	private final int _type;

	public SystemResourceChangeEvent(Object source, int type)
	{
		_source = source;
		_type = type;
	}

	public Object getSource()
	{
		return _source;
	}

	public int getType()
	{
		return _type;
	}
}
