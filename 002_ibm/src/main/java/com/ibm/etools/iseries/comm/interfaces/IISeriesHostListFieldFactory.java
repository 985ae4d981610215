package com.ibm.etools.iseries.comm.interfaces;

/**
 * A factory of the fields that a field list holds.
 */
public interface IISeriesHostListFieldFactory
{
}
