package com.ibm.vpa.profile.core.model;

import com.ibm.vpa.common.util.UnsignedLong;

/**
 * Ticks recorded at an offset of a profile object.
 */
public interface IOffsetTicks extends Comparable<IOffsetTicks>
{
	/**
	 * Offsets count in bytes from the owning object's start address. AnnotatedSourceLineBuilder
	 * tests them with ISourceLine.containsOffset, whose ranges also count from the symbol's code
	 * base.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

	/**
	 * @return The offset value in bytes from the start address of its IProfileObject.
	 */
	public long getOffset();
	
	/**
	 * Set the offset value for this instance
	 *
	 * @param offset The offset value
	 */
	public void setOffset(long offset);

	/**
	 * @return The offset value in bytes from the start address of its IProfileObject as a String
	 */
	public String getOffsetString();

	/**
	 * @param origin the base address from which the offset should be formatted
	 * @return The offset value in bytes from the start address of its IProfileObject as a String
	 */
	public String getOffsetString(UnsignedLong origin);

	/**
	 * Check if this instance has ticks.
	 *
	 * @return true if it has ticks otherwise false
	 */
	public boolean hasTicks();

	/**
	 * Set the op code for this instance.
	 *
	 * @param opCode The op code for this instance
	 */
	public void setOpCode(String opCode);
	
	/**
	 * Get the op code for this instance.
	 *
	 * @return The op code as a String
	 */
	public String getOpCode();

	/**
	 * Get the ITicks object of this instance.
	 *
	 * @return The ITicks object of this instance
	 */
	public ITicks getTicksObject();
}
