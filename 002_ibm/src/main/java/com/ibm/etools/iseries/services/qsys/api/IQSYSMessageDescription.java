package com.ibm.etools.iseries.services.qsys.api;

/**
 * A QSYS System i Message Description.
 */
public interface IQSYSMessageDescription
{
	/**
	 * Represents the current copyright notice for this file.
	 */
	 public static final String copyright = "\u00a9 Copyright Example Org 2008."; 
    
    /**
     * Return this message description's unique name, composed of: srcFileNameMessageID
     * @return This message description's unique name 
     */
    public String getAbsoluteName();
    
     public String getText();
     public void   setText(String text);
	
	 public String getHelp();
	 public void   setHelp(String help);
	 
	 /**
	  * The ID forms part of getAbsoluteName along with the source file name, so changing it
	  * changes the unique name.
	  */
	 public String getID();
	 public void   setID(String id);
	 
	 public int getSeverity();
	 public void setSeverity(int severity);
	 
	 /**
	  * The owning message file, which together with the ID gives the absolute name.
	  */
	 public IQSYSMessageFile getFile();
	 public void setFile(IQSYSMessageFile file);
	
}
