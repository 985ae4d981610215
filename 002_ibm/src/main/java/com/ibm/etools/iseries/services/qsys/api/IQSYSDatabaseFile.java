package com.ibm.etools.iseries.services.qsys.api;

import com.ibm.etools.iseries.comm.interfaces.IISeriesHostFileDefinition;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * Represents a QSYS System i File whose members have column definitions with indexing and complex data types, such as PF files.
 */
public interface IQSYSDatabaseFile extends IQSYSFile, IISeriesHostFileDefinition
{
	/**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";


    /**
     * List all the record definitions for this file.
     * Equivalent to a DSPFFD CL command.
     * 
     * @param monitor A progress monitor.
     * @return All the record definitions in the file, or an exception if an error occurs.
     * @exception SystemMessageException If communications error occurs
     * 
     */
    IQSYSDatabaseFileRecordFormat getRecordFormat(IProgressMonitor monitor) throws SystemMessageException, InterruptedException;
    
    /**
     * List all the record formats in this physical file matching the given string pattern.
     * @param pattern Filter string for listing formats in the file.  Supports wildcarding such as "MYRCD*"
     * @param monitor A progress monitor.
     * @return All the record formats in this physical file matching the specified pattern.
     * @exception SystemMessageException If communications error occurs
     * 
     */
    IQSYSDatabaseFileRecordFormat getRecordFormat(String pattern, IProgressMonitor monitor) throws SystemMessageException, InterruptedException;
    
    /**
     * Sets the based on files for the database file.
     * @param basedOnFiles List of based on files.
     */
    void setBasedOnFiles ( List<String> basedOnFiles );

	
}
