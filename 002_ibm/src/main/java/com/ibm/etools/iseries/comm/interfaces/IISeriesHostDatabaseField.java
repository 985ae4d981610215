package com.ibm.etools.iseries.comm.interfaces;

/**
 * A field of a database file record format.
 */
public interface IISeriesHostDatabaseField
{
}
