package com.ibm.etools.iseries.dds.dom;

import org.eclipse.emf.ecore.EObject;

/**
 * A stretch of DDS source text.
 */
public interface SourceLocation extends EObject
{
	/**
	 * Returns the source text of this location.
	 */
	public String getSourceString();

	/**
	 * Returns the part of this location from offset <code>begin</code> to <code>end</code>, both
	 * inclusive and counted in the source string.
	 */
	public SourceLocation getIntersection(int begin, int end);
}
