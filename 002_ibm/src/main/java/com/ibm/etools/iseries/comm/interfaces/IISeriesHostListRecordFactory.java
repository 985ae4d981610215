package com.ibm.etools.iseries.comm.interfaces;

/**
 * A factory of the record formats that a record format list holds.
 */
public interface IISeriesHostListRecordFactory
{
}
