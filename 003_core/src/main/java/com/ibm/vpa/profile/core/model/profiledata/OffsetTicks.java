package com.ibm.vpa.profile.core.model.profiledata;

import com.ibm.vpa.common.util.UnsignedLong;
import com.ibm.vpa.profile.core.model.IOffsetTicks;
import com.ibm.vpa.profile.core.model.ITicks;
import com.ibm.vpa.profile.core.util.Utils;

/**
 * This is an {@link IOffsetTicks} object which is uniquely identified by some
 * address offset (usually from the beginning of an object such as a module
 * or a symbol).
 */
public class OffsetTicks implements IOffsetTicks {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM, ****-***, " //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. US Government Users Restricted " //$NON-NLS-1$
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Offset of this entity
	 */
	private long offset;

	/**
	 * The opcode that is complete disassembled with operands.
	 */
	private String opcode;
	
	private ITicks ticksObject;
	
	/**
	 * Creates a new ticks entity at the offset
	 * 
	 * @param offset The relative offset from the start of an object
	 * @param ticksObject The ticks recorded at the offset
	 */
	public OffsetTicks(long offset, ITicks ticksObject) {
		// ticksObject may be null here. setTicksObject creates it when it is first needed.
		this.offset = offset;
		this.ticksObject = ticksObject;
	}

	/*
	 * @see com.ibm.vpa.profile.core.model.IOffsetTicks#getOffset()
	 */
	@Override
	public long getOffset() {
		return offset;
	}
	
	/**
	 * Sets the offset 
	 * @param offset The offset
	 */
	@Override
	public void setOffset(long offset) {
	    this.offset = offset;
	}
	
	/**
	 * Returns the offset as a padded address string
	 */
	@Override
	public String getOffsetString() {
		// Pads the relative offset only. Use the overload below to get an absolute address.
		return Utils.padAddressString(offset);
	}
	
	
	/**
	 * This version of the getOffsetString takes a startingAddress as a param and calculates
	 * an effective address which it returns after padding it.
	 * @param startingAddress
	 * @return address - a string address corresponding to the offset and padded
	 */
	@Override
	public String getOffsetString(UnsignedLong startingAddress) {
		
		// Computes start plus offset in unsigned arithmetic, then pads its hex form.
		// startingAddress must not be null.
		String address = startingAddress.add(offset).toHexString();
		return Utils.padAddressString(address);
	
	}
	
	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Needs a non-null ticksObject. This string also serves as getName, so the name changes as
		// ticks accumulate.
		return getOffsetString() + ": " + ticksObject.getTicks(); //$NON-NLS-1$
	}

	/*
	 * @see com.ibm.vpa.profile.core.model.IOffsetTicks#hasTicks()
	 */
	@Override
	public boolean hasTicks() {
		// Needs a non-null ticksObject.
		return ticksObject.hasValue();
	}

	@Override
	public void setOpCode(String opCode) {
        this.opcode = opCode;
    }

	@Override
	public String getOpCode() {
        return opcode;
    }
	
	/**
	 * There is no separate name field, so the display string is reused.
	 */
	public String getName() {
		return toString();
	}

	/*
	 * @see com.ibm.vpa.profile.core.model.IOffsetTicks#getTicksObject()
	 */
	@Override
	public ITicks getTicksObject() {
		return ticksObject;
	}
	
	/**
	 * Adds to the existing ticks rather than replacing them. The first call creates an empty Ticks
	 * to add into.
	 */
	public void setTicksObject(float ticks, float[] counterTicks) {
		if (ticksObject == null) {
			ticksObject = new Ticks(0);
		}
		ticksObject.addTicksAndCounterTicks(ticks, counterTicks);
	}
	
	@Override
	public int compareTo(IOffsetTicks o) {
		
		// Clamps the long difference to -1, 0 or 1, because narrowing it to int could drop its
		// sign.
		long result = this.offset - o.getOffset();
		if(result ==0){
			return 0;
		}
		return result>0? 1:-1;
		
	}
}
