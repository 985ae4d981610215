package com.ibm.etools.iseries.comm.interfaces;

/**
 * A member of a file.
 */
public interface IISeriesHostMemberBasic
{
}
