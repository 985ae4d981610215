package com.ibm.etools.iseries.dds.dom;

/**
 * A name that may be qualified, such as a field name qualified by its record name.
 */
public interface IQualifiedName
{
}
