package com.ibm.etools.iseries.dds.dom;

import org.eclipse.emf.ecore.EObject;

/**
 * A special comment in DDS source, which holds annotation data.
 */
public interface SpecialComment extends EObject
{
}
