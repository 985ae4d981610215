package com.ibm.vpa.profile.core.model;

/**
 * Object that represents a hardware core for which data is collected in a profile.
 * Some performance profiles collect data on multi-core platforms. To be able to associate data 
 * with its respective core object, we need to be able to assign a unique core ID value
 * that can be used to reference the core object.
 * 
 *
 */
public interface ICore extends IProfileObject {
	/**
	 * Data is matched to a core by its ID, so two cores of one profile must never share an ID.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	/**
	 * @return ID of core
	 */
	public int getCoreID();
}
