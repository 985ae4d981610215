package com.ibm.etools.iseries.comm.interfaces;

/**
 * An object known by its name, type and library.
 */
public interface IISeriesHostObjectBrief
{
}
