package com.ibm.vpa.profile.core.model;

import com.ibm.vpa.profile.core.util.Utils;

import java.util.Arrays;

/**
 *
 * A data reference made by an instruction of a profiled symbol.
 */
public class DataReference {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	private long instOffset; // where the instruction accessing data is
	private long dataAddress; // the data address accessed
	private long[] values; // the values loaded/stored from the address
	
	public DataReference(long instOffset, long dataAddr, long[] values) {
		this.instOffset = instOffset;
		this.dataAddress = dataAddr;
		this.values = values;
	}
	
	public long getInstOffset() {
		return instOffset;
	}

	public long getDataAddress() {
		return dataAddress;
	}

	public long[] getValues() {
		return values;
	}
	
	public String getCacheLineIDString() {
		// drop the first two and the last two characters of the padded address string
		String dataAddressString = Utils.padAddressString(dataAddress);
		// The padded string must have at least four characters, or substring throws
		// StringIndexOutOfBoundsException.
		return dataAddressString.substring(2, dataAddressString.length() - 2);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Uses the same three fields as equals, with the value array hashed by content, so equal
		// references hash alike. A null array hashes as 0.
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (dataAddress ^ (dataAddress >>> 32));
		result = prime * result + (int) (instOffset ^ (instOffset >>> 32));
		result = prime * result + Arrays.hashCode(values);
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		DataReference other = (DataReference) obj;
		if (dataAddress != other.dataAddress)
			return false;
		if (instOffset != other.instOffset)
			return false;
		// Compared by content, and two null arrays count as equal.
		if (!Arrays.equals(values, other.values))
			return false;
		return true;
	}
}
