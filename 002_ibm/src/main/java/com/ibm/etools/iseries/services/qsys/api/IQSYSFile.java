package com.ibm.etools.iseries.services.qsys.api;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
  * Represents a QSYS System i File with fixed-length fields.
 */
public interface IQSYSFile extends IQSYSObject
{
        /**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";
  
    /**
     * List all the record formats in this file
     * 
     * @param monitor A progress monitor.
     * @return A list all the record formats in this file, or an exception if an error occurs.
     * @exception SystemMessageException If communications error occurs
     * 
     */
    public IQSYSFileRecordFormat[] listRecordFormats(IProgressMonitor monitor) throws SystemMessageException, InterruptedException;

    
    /**
     * Return a given record format in this file
     * @param formatName The name of the format to return
     * @param monitor A progress monitor.
     * @return The specified record format, or an exception if an error occurs.
     * @exception SystemMessageException If communications error occurs
     * 
     */
    public IQSYSFileRecordFormat getRecordFormat(String formatName, IProgressMonitor monitor) throws SystemMessageException, InterruptedException;
}
