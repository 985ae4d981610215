package com.ibm.vpa.profile.core.model;

import com.ibm.vpa.common.util.UnsignedLong;

/**
 * Objects of this class represent branches that were recorded in a profile.
 * 
 */
public class Branch {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	private int sourceId; // ID of symbol where the branch is located
	private int targetId; // ID of symbol where the branch goes to
	private UnsignedLong sourceAddress; // address of branch instruction
	private UnsignedLong targetAddress; // address of target of branch
	private int samples;
	
	public Branch(int sourceId, int targetId, UnsignedLong sourceAddress,
			UnsignedLong targetAddress, int samples) {
		this.sourceId = sourceId;
		this.targetId = targetId;
		this.sourceAddress = sourceAddress;
		this.targetAddress = targetAddress;
		this.samples = samples;
	}

	public int getSourceId() {
		return sourceId;
	}

	public int getTargetId() {
		return targetId;
	}

	public UnsignedLong getSourceAddress() {
		return sourceAddress;
	}

	public UnsignedLong getTargetAddress() {
		return targetAddress;
	}

	public int getSamples() {
		return samples;
	}
	
	/**
	 * Writes the target ID and both addresses as attributes and leaves out sourceId. Both
	 * addresses must be non-null here.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("tsid=\"").append(targetId).append("\" "); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append("from=\"0x").append(sourceAddress.toHexString()).append("\" "); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append("to=\"0x").append(targetAddress.toHexString()); //$NON-NLS-1$
		// A sample count above 1 goes inside the quoted to value. For example, 3 samples give
		// to="0x...(3)", and a count of 1 or less adds nothing.
		if (samples > 1)
			sb.append("(").append(samples).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append("\""); //$NON-NLS-1$
		return sb.toString();
	}
}
