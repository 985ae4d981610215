package com.ibm.etools.iseries.comm.interfaces;

/**
 * A field of a file record format.
 */
public interface IISeriesHostFieldBasic
{
}
