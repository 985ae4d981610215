package com.ibm.etools.iseries.dds.dom;

import org.eclipse.emf.ecore.EObject;

/**
 * One line of DDS source.
 */
public interface DdsLine extends EObject
{
	/**
	 * Returns the data area of the line, the text after the sequence number.
	 */
	public String getDataArea();
}
