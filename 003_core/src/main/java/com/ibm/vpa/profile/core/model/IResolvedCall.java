package com.ibm.vpa.profile.core.model;

import com.ibm.vpa.common.util.UnsignedLong;

/**
 * 
 * Methods to resolve symbol data call information into more useful format.
 * 
 */
public interface IResolvedCall {
	/**
	 * Links a calling symbol to its target at one call address. The count only grows through
	 * addCallCount.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	/**
	 * Adds to the callCount of this ResolvedCall
	 * @param count
	 */
	public void addCallCount(int count); 
	
	
   /**
    * Gets the callCount of this ResolvedCall
    * @return callCount
    */
   public int getCallCount(); 
	/**
	 * 
	 * @return The getTarget
	 */
	public ISymbolData getTarget();
	

	/**
	 * 
	 * @return getSource
	 */
	
	public ISymbolData getSource();
	/**
	 * 
	 * @return callAddress
	 */
	public UnsignedLong getCallAddress();
	
}
