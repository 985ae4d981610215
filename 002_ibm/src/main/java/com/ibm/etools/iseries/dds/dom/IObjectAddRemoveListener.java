package com.ibm.etools.iseries.dds.dom;

/**
 * Told when an object is added to or removed from the model.
 */
public interface IObjectAddRemoveListener
{
	public void objectAdded(Object newValue);

	public void objectRemoved(Object oldValue);
}
