package com.ibm.etools.iseries.comm.interfaces;

/**
 * An object with all its attributes.
 */
public interface IISeriesHostObjectExhaustive
{
}
