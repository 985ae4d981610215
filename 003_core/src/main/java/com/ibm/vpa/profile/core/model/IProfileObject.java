package com.ibm.vpa.profile.core.model;

/**
 * Representation of a profile object, e. g. profiled process or a sampled symbol.
 * 
 */
public interface IProfileObject {
	/**
	 * Every profile object shares only this name accessor.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	/**
	 * @return name of profile object
	 */
	public String getName();
}
