package com.ibm.etools.iseries.services.qsys.api;

import com.ibm.etools.iseries.comm.interfaces.IISeriesHostMemberBasic;
import com.ibm.etools.iseries.comm.interfaces.IISeriesHostObjectBrief;

import java.util.Date;

import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * Represents a member of a System i QSYS File.
 */
public interface IQSYSMember extends IISeriesHostObjectBrief, IISeriesHostMemberBasic, IQSYSResource
{

  /**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";

    /**
   * Return the date this member was last saved.
   * @return the date this member was last saved, or null if not saved.
   */
  public Date getDateSaved();

  /**
   * Return the date this member was last restored.
   * @return the date this member was last restored, or null if not restored.
   */
  public Date getDateRestored();

  /**
   * Return the number of active records in this member.
   * @return the number of active records in this member
   */
  public int getNumberOfRecords();

  /**
   * Return the number of deleted records in this member.
   * Equivalent to a DSPPFM CL command.
   * @return the number of deleted records in this member
   */
  public int getNumberOfDeletedRecords();
  
  /**
   * Sets the date this file member was last saved.
   * @param dateSaved the date this file member was last saved.
   */
  public void setDateSaved(Date dateSaved);
  
  /**
   * Sets the date this file member was last restored.
   * @param dateRestored the date this file member was last restored.
   */
  public void setDateRestored(Date dateRestored);
  
  /**
   * Sets the number of active records in this member.
   * @param numberOfRecords the number of active records in this member.
   */
  public void setNumberOfRecords(int numberOfRecords);
  
  /**
   * Sets the number of deleted records in this member.
   * @param numberOfDeletedRecords the number of deleted records in this member.
   */
  public void setNumberOfDeletedRecords(int numberOfDeletedRecords);
  
  /**
   * Test if this member is readable by the system.
   * @return boolean indicating if this member can be read.
   * @throws SystemMessageException 
   */
  public boolean canRead()  throws SystemMessageException;
  
  /**
   * Test if this member is writeable by the system.
   * @return boolean indicating if this member can be written.
   * @throws SystemMessageException 
   */
  public boolean canWrite() throws SystemMessageException;

  /**
   * Clears any cached properties in this object
   */
  public void clearCachedProperties();
  
	
	
	
}
