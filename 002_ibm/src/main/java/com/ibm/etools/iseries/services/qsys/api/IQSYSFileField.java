package com.ibm.etools.iseries.services.qsys.api;

import com.ibm.etools.iseries.comm.interfaces.IISeriesHostFieldBasic;

import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * Represents a field of a QSYS System i File.
 */
public interface IQSYSFileField extends IISeriesHostFieldBasic
{
	/**
	 * Represents the current copyright notice for this file.
	 */
	 public static final String copyright = "\u00a9 Copyright Example Org 2008."; 
	
	 
     /**
      * Return the file record format instance from which this field came.
      * @return The Object defining the parent record (format) in the underlying file
      */  
	 public IQSYSFileRecordFormat getParent() throws SystemMessageException, InterruptedException;
	 
	 /**
	  * Return the unique name of this field instance.
	  * This will ordinarily be the same as the value returned by getName(),
	  *  unless the caller opted to getFieldList of a parent database
	  *  file object, in which case this method will return the unique
	  *  name composed of recordFormat:fieldName
	  * @return The unique name of this field instance
	  */
	 public String getAbsoluteName();
  
  /**
   * Return whether or not this field is numeric.
   * @return Numeric state of this field.
   */
  public boolean isNumeric();
}
