package com.ibm.etools.iseries.comm.interfaces;

/**
 * A module bound into a program, as listed in the program's information.
 */
public class ISeriesHostModuleBasic
{
}
