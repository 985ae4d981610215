package com.ibm.etools.iseries.comm.interfaces;

/**
 * A factory of the objects that an object list holds.
 */
public interface IISeriesHostListObjectFactory
{
}
