package com.ibm.vpa.profile.core.model;

/**
 * Representation of a profiled thread.
 * 
 *
 */
public interface IThread extends IProfileObject {
	/**
	 * A thread is identified by its TID, and its name comes from IProfileObject.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	/**
	 * @return TID (thread ID)
	 */
	public int getTID();
}
