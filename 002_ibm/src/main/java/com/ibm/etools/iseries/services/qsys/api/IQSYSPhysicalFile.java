package com.ibm.etools.iseries.services.qsys.api;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * Represents a QSYS System i Physical File.
 */
public interface IQSYSPhysicalFile extends IQSYSDatabaseFile
{
  /**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";

  /**
   * List all the members in this physical file.
   * Equivalent to a DSPPFM CL command.
   * @return A list of all members in this physical file, or an exception if an error occurs.
   * @param monitor The progress monitor
   * @throws InterruptedException if thread has been interrupted
   * @exception SystemMessageException If communications error occurs
   */
  IQSYSMember[] listMembers(IProgressMonitor monitor) throws SystemMessageException, InterruptedException;

  /**
   * Redeclares the inherited setter with the same signature. With the annotation, compilation
   * fails if this stops matching IQSYSDatabaseFile.
   */
  @Override
  public void setBasedOnFiles ( List<String> basedOnFiles );
    
}
