package com.ibm.etools.iseries.services.qsys.api;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * A QSYS System i Source File.
 */
public interface IQSYSSourceFile extends IQSYSPhysicalFile
{

    /**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";

    /**
     * List a filtered list of members (array of names) in this physical file.
     * Equivalent to a DSPPFM CL command.
     * @return A filtered list of members.
     * @param monitor
     * @param memberFilterList
     * @exception SystemMessageException If communications error occurs
     * @throws InterruptedException if thread has been interrupted
     */
    IQSYSMember[] listMembers(String[] memberFilterList, IProgressMonitor monitor) throws SystemMessageException, InterruptedException;

    /**
     * List a filtered list of members in this physical file.
     * Equivalent to a DSPPFM CL command.
     * @return A filtered list of members.
     * @param monitor
     * @param pattern is the member filter pattern
     * @exception SystemMessageException If communications error occurs
     * @throws InterruptedException if thread has been interrupted
     */
    IQSYSMember[] listMembers(String pattern, IProgressMonitor monitor) throws SystemMessageException, InterruptedException;

    /**
     * List a filtered list of members in this physical file.
     * Equivalent to a DSPPFM CL command.
     * @return A filtered list of members.
     * @param monitor
     * @param memberFilterPattern is the member filter pattern
     * @param memberFilterList filter list for members
     * @exception SystemMessageException If communications error occurs
     * @throws InterruptedException if thread has been interrupted
     */
    IQSYSMember[] listMembers(String memberFilterPattern, String[] memberFilterList, IProgressMonitor monitor) throws SystemMessageException, InterruptedException;

}
