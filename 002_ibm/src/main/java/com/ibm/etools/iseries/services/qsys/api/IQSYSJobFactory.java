package com.ibm.etools.iseries.services.qsys.api;

/**
 * Interface description for a factory to create QSYSJob objects with.
 * 
 */
public interface IQSYSJobFactory 
{
	/**
	 * Represents the current copyright notice for this file.
	 */
	 public static final String copyright = "\u00a9 Copyright Example Org 2008."; 

	/**
	 * Create a new QSYSJob.
	 * @return A new QSYSJob.
	 */
	IQSYSJob createJob();
	
}
