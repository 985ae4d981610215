package com.ibm.etools.iseries.comm.interfaces;

/**
 * A record format of a file.
 */
public interface IISeriesHostRecordBasic
{
}
