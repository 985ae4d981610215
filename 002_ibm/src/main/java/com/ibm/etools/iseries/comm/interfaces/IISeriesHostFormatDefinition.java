package com.ibm.etools.iseries.comm.interfaces;

/**
 * The definition of a database file record format.
 */
public interface IISeriesHostFormatDefinition
{
}
