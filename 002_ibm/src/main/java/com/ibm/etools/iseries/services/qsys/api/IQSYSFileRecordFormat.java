package com.ibm.etools.iseries.services.qsys.api;

import com.ibm.etools.iseries.comm.interfaces.IISeriesHostRecordBasic;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * Represents a column definition format of a QSYS System i Database File.
 */
public interface IQSYSFileRecordFormat extends IISeriesHostRecordBasic
{

    /**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";

    /**
     * Return the instance that this is a record of, usually a DB file
     * @return The parent file object
     * @throws InterruptedException if calling thread has been interrupted
     * @throws SystemMessageException if communications exception occurs
     */
    IQSYSFile getParent() throws SystemMessageException, InterruptedException;

    /**
      * Set the parent on this object.
      * Generally used after construction, prior to translation or other processing.
      * This should be set before building up an object for return to caller, so that
      * the absolute name of this object may be formed correctly.
      * @param parent The file this record belongs to
      * @throws InterruptedException 
      * @throws SystemMessageException 
      * 
      */
     void setParent(IQSYSFile parent) throws SystemMessageException, InterruptedException;
     
     /**
      * Return the unique name of this record instance, which is composed of:
     * <i>schema/fileName!typeName(formatName)</i>
      * @return The unique name of this record instance
      */
     String getAbsoluteName();

    /**
     * Return a specific field in this record format
     * Equivalent to a DSPFFD CL command.
     * @param fieldName Name of field in question
     * @param monitor A progress monitor.
     * @return A field, or null
     * @throws InterruptedException if thread has been interrupted
     * @throws SystemMessageException if communications exception occurs
     * 
     */
    IQSYSFileField getField(String fieldName, IProgressMonitor monitor) throws SystemMessageException, InterruptedException;
    
}
