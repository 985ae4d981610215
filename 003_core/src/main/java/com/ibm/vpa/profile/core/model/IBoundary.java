package com.ibm.vpa.profile.core.model;

import com.ibm.vpa.common.util.UnsignedLong;

/**
 * Interface for a boundary of a cluster of symbols with their profile data.
 * <p>
 * Clusters group symbols and cover a specific contiguous region of address space.
 */
public interface IBoundary extends IProfileObject {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

	/**
	 * @return address of the first byte of the boundary's code
	 */
	public UnsignedLong getStartAddress();

	/**
	 * @return byte length of boundary
	 */
	public long getCodeLength();
	
	/**
	 * Ticks for this boundary's region, giving both the total and the per-counter values through
	 * ITicks.
	 */
	ITicks getTicksObject();

}
