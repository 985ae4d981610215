package com.ibm.vpa.profile.core.model;

/**
 * Representation of a profiled process of an image.
 * 
 */
public interface IProcessImage extends IProfileObject {
	/**
	 * Besides the PID, each image carries its own ID, and isJava also holds for images that only
	 * contain a JVM.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	/**
	 * @return ID (process image ID)
	 */
	public int getID();
	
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
