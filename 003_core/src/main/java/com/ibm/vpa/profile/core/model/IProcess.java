package com.ibm.vpa.profile.core.model;

/**
 * Representation of a profiled process.
 * 
 */
public interface IProcess extends IProfileObject {
	/**
	 * A process is identified by its PID. isJava also holds for processes that only contain a JVM.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	/**
	 * @return PID (process ID)
	 */
	public int getPID();
	
	/**
	 * @return true, if process is or contains a Java virtual machine (JVM),
	 * false otherwise
	 */
	public boolean isJava();
}
