package com.ibm.etools.iseries.services.qsys.api;

import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * A QSYS System i Program or Service Program.
 */
public interface IQSYSProgramBase extends IQSYSObject
{

    /**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";

    /**
     * Returns whether or not this program is debuggable
     * @throws SystemMessageException 
     */

    public boolean isDebuggable() throws SystemMessageException;

    /**
     * Indicates whether or not this is an OPM Program. This will return true for ILE compiles
     * which specified to treat the compile as OPM.
     * 
     * @return boolean true for OPM
     * @throws SystemMessageException
     */

    public boolean isOPMProgram() throws SystemMessageException;

    /**
     * Returns the list of modules for this program.
     * 
     * @return Object[] array of modules
     * @throws SystemMessageException
     */

    public Object[] getModuleList() throws SystemMessageException;
    
    /**
     * Clears cached properties of this object associated with Program Base
     */
    public void clearCachedAttributes();

}
