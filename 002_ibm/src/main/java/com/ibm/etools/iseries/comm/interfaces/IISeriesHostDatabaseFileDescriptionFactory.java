package com.ibm.etools.iseries.comm.interfaces;

/**
 * A factory of database file descriptions.
 */
public interface IISeriesHostDatabaseFileDescriptionFactory
{
}
