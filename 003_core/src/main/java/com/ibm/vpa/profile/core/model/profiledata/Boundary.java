package com.ibm.vpa.profile.core.model.profiledata;

import com.ibm.vpa.common.util.UnsignedLong;
import com.ibm.vpa.profile.core.model.IBoundary;
import com.ibm.vpa.profile.core.model.ITicks;

/**
 * Represents a series of {@link ITicks} for a {@link ISymbolData}, grouped by
 * a uniquely-identfied boundary. A boundary represents a region of code.
 */
public class Boundary implements IBoundary {

	/**
	 * The license text is held as a public constant so it is carried in the compiled class.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM, ****-***, " //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. US Government Users Restricted " //$NON-NLS-1$
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The -1 default is always overwritten by the constructor.
	 */
	private long codeLength = -1;
	private String name = null;
	private UnsignedLong startAddress;
	
	/**
	 * Stays null until setTicksObject is called, so getTicksObject can return null.
	 */
	private CompressedTicks ticksObject = null;
	
	/**
	 * Creates the new boundary
	 * 
	 * @param name The name of the boundary
	 * @param startAddress The absolute starting address of the boundary's region of code
	 * @param codeLength The code length in bytes
	 */
	public Boundary(String name, UnsignedLong startAddress, long codeLength) {
		this.name = name;
		this.startAddress = startAddress;
		this.codeLength = codeLength;
	}

	/**
	 * @see com.ibm.vpa.profile.core.model.IBoundary#getCodeLength()
	 */
	@Override
	public long getCodeLength() {
		return codeLength;
	}

	/**
	 * @see com.ibm.vpa.profile.core.model.IBoundary#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * @see com.ibm.vpa.profile.core.model.IBoundary#getStartAddress()
	 */
	@Override
	public UnsignedLong getStartAddress() {
		return startAddress;
	}

	@Override
	public String toString() {
		// Returns null when the boundary was built without a name.
		return getName();
	}

	/*
	 * @see com.ibm.vpa.profile.core.model.IBoundary#getTicksObject()
	 */
	@Override
	public ITicks getTicksObject() {
		return ticksObject;
	}
	
	/**
	 * Replaces any existing ticks rather than adding to them, unlike OffsetTicks.setTicksObject.
	 * The counter array is stored in compressed form.
	 */
	public void setTicksObject(float ticks, float[] counterTicks) {
		this.ticksObject = new CompressedTicks(ticks, counterTicks);
	}
}
