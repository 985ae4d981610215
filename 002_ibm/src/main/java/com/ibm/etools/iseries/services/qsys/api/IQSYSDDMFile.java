package com.ibm.etools.iseries.services.qsys.api;

/**
 * A QSYS System i DDM File.
 */
public interface IQSYSDDMFile extends IQSYSDatabaseFile
{
	/**
	 * Represents the current copyright notice for this file.
	 */
	 public static final String copyright = "\u00a9 Copyright Example Org 2008."; 
}
