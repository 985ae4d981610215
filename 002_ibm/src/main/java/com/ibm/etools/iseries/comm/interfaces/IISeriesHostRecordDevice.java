package com.ibm.etools.iseries.comm.interfaces;

/**
 * A record format of a device file.
 */
public interface IISeriesHostRecordDevice
{
}
