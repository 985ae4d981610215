package com.ibm.etools.iseries.services.qsys.api;

/**
 * Represents a QSYS System i Display or ICF File.
 * The fact that it is a display/ICF file determines how its records/formats/fields are built. 
 * Organizationally-speaking, it is incorrect to call this a "physical file".
 */
public interface IQSYSDisplayFile extends IQSYSFile
{
	/**
	 * Represents the current copyright notice for this file.
	 */
	 public static final String copyright = "\u00a9 Copyright Example Org 2008."; 
}
