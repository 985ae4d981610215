package com.ibm.etools.iseries.comm.interfaces;

/**
 * A procedure of a module.
 */
public interface IISeriesHostProcedure
{
}
