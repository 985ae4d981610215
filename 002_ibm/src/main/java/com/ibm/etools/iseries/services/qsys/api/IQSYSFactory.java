package com.ibm.etools.iseries.services.qsys.api;

import com.ibm.etools.iseries.comm.interfaces.IISeriesHostListObjectFactory;

/**
 * Interface description for a factory to create QSYS objects with. 
 */
public interface IQSYSFactory extends IISeriesHostListObjectFactory
{

	/**
	 * Represents the current copyright notice for this file.
	 */
	 public static final String copyright = "\u00a9 Copyright Example Org 2008."; 

	 
    /**
     * Create a new Library object.
     * @return The new QSYS library object.
     */ 
    public IQSYSLibrary createLibraryObject();

    /**
     * Create a new Generic object.
     * @return The new QSYS generic object.
     */ 
    public IQSYSObject createObject(String name, String library);

    /**
     * Create a new source member object.
     * @return The new QSYS source member object.
     */ 
    public IQSYSSourceMember createSourceMember();

    /**
     * Create a new Data member.
     * @return The new QSYS data member object.
     */     
	public IQSYSDataMember createDataMember();
	
    /**
     * Create a new Message Description.
     * @return The new QSYS message description.
     */     
	public IQSYSMessageDescription createMessageDescription();
	
}
