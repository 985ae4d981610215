package com.ibm.etools.iseries.services.qsys.api;

import com.ibm.etools.iseries.comm.interfaces.IISeriesHostDatabaseField;

/**
 * Represents a field of a QSYS System i Database File.
 */
public interface IQSYSDatabaseField extends IQSYSFileField, IISeriesHostDatabaseField
{
	/**
	 * Represents the current copyright notice for this file.
	 */
	 public static final String copyright = "\u00a9 Copyright Example Org 2008."; 
}
