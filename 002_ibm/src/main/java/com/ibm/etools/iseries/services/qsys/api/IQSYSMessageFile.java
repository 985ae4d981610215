package com.ibm.etools.iseries.services.qsys.api;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * Represents a QSYS System i Message File.
 */
public interface IQSYSMessageFile extends IQSYSObject
{
    /**
     * Represents the current copyright notice for this file.
     */
     public static final String copyright = "\u00a9 Copyright Example Org 2008."; 

 	/**
 	 * Return my list of the message descriptions in this file.
 	 *  Will be null if never requested, or if this is a just a view
 	 *  created from a federated library listing.
 	 * @param monitor The progress monitor
 	 * @return Message descriptions for this file
 	 * @exception SystemMessageException If communications error occurs
 	 * @throws InterruptedException if thread has been interrupted
 	 */
 	public IQSYSMessageDescription[] listMessageDescriptions(IProgressMonitor monitor) throws SystemMessageException, InterruptedException;
    
 	/**
 	 * Return a specific message description in this file
 	 * @param messageID The message id to look for 
 	 * @param monitor The progress monitor
 	 * @return The message description matching the found message id; null if not found 
 	 * @exception SystemMessageException If communications error occurs
 	 * @throws InterruptedException if thread has been interrupted 
 	 */ 	
 	IQSYSMessageDescription getMessageDescription(String messageID, IProgressMonitor monitor) throws SystemMessageException, InterruptedException;

 	
    
}
