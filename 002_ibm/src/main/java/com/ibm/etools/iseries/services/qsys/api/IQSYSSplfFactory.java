package com.ibm.etools.iseries.services.qsys.api;

/**
 * Interface description for a factory to create QSYSSplf objects with.
 * 
 */
public interface IQSYSSplfFactory 
{
	/**
	 * Represents the current copyright notice for this file.
	 */
	 public static final String copyright = "\u00a9 Copyright Example Org 2009."; 

	/**
	 * Create a new QSYSSplf.
	 * @return A new QSYSSplf.
	 */
	IQSYSSplf createSplf();
	
}
