package com.ibm.etools.iseries.services.qsys.api;

import com.ibm.etools.iseries.comm.interfaces.IISeriesHostFormatDefinition;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * Represents a column definition format of a QSYS System i Database File or Data File member.
 */
public interface IQSYSDatabaseFileRecordFormat extends IQSYSFileRecordFormat, IISeriesHostFormatDefinition
{

    /**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";


    /**
     * List fields of a record format.
     * Equivalent to a DSPFFD CL command.
     * 
     * @param monitor A progress monitor.
     * @return All fields in the file, or an exception if an error occurs.
     * @exception SystemMessageException If communications error occurs
     * 
     */
    IQSYSDatabaseField[] listFields(IProgressMonitor monitor) throws SystemMessageException, InterruptedException;
    
    /**
     * Return a specific field in this record format
     * Equivalent to a DSPFFD CL command.
     * @param fieldName Name of field in question
     * @param monitor A progress monitor.
     * @return A field, or null
     * @exception SystemMessageException If communications error occurs
     * 
     */
    IQSYSDatabaseField getField(String fieldName, IProgressMonitor monitor) throws SystemMessageException, InterruptedException;
    
}
