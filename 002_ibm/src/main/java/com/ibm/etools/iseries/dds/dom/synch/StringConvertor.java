package com.ibm.etools.iseries.dds.dom.synch;

import com.ibm.etools.iseries.dds.util.DecimalPositionOutOfBoundException;

/**
 * Converts between a model value and its text in a DDS source column.
 */
public interface StringConvertor
{
	public Object createFromString(String value);

	public String convertToString(Object value) throws DecimalPositionOutOfBoundException;
}
