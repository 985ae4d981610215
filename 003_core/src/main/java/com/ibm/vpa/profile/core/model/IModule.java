package com.ibm.vpa.profile.core.model;

import com.ibm.vpa.common.util.UnsignedLong;

/**
 * Representation of a module which contains symbols. Module can be for example .exe's,
 * .dll's, .so's, .jar's, etc. A module must have a unique ID.
 * 
 */
public interface IModule extends IProfileObject {
	/**
	 * The ID must be unique among modules. Symbols reach their module through getOwningModule,
	 * which is null for merged modules.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	/**
	 * @return ID
	 */
	public int getID();
	
	/**
	 * @return address of first byte of module's code
	 */
	public UnsignedLong getStartAddress();

	/**
	 * @return byte length of module code
	 */
	public long getCodeLength();
	
	/**
	 * Get the long name of the module.
	 *
	 * @return The long name of the module
	 */
	public String getLongName();
	
	/**
	 * Set the long name of the module.
	 *
	 * @param longName The long name of the module
	 */
	public void setLongName(String longName);
}
