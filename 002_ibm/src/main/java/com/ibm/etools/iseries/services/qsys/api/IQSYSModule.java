package com.ibm.etools.iseries.services.qsys.api;

import java.util.List;

import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * A QSYS System i Module.
 */
public interface IQSYSModule extends IQSYSObject
{
	/**
	 * Represents the current copyright notice for this file.
	 */
	 public static final String copyright = "\u00a9 Copyright Example Org 2008."; 

	 /**
	  * The module's library name, kept apart from getLibrary and set through setModuleLibraryName.
	  */
	 public String getModuleLibraryName();
	/**
	 * Returns whether or not this module is debuggable
	 */
	 public boolean isDebuggable();
	 
	/**
	 * Returns the list of procedures
	 */
	 public Object[] getProcedureList() throws SystemMessageException;

	 public int getLanguageID();
	 
	  /**
	   * Takes a raw List while getProcedureList returns Object[], so element types are not checked
	   * here.
	   */
	  public void setProcedureList(List list);
	  public void setDebuggable(boolean isDebuggable);

	  public void setLanguageID(int langID);

	  public void setModuleLibraryName(String libName);

}
