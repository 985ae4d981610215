package com.ibm.vpa.profile.core.model;

import com.ibm.vpa.profile.core.model.profiledata.Ticks;
import com.ibm.vpa.profile.core.util.Utils;

/**
 * Container to hold information about offset, tick count and event counters.
 */
public class SymbolOffsetTicks {
  
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor, ****-***, (C) Copyright Example Vendor 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
  
	private long instOffset;
	/**
	 * Null until setTicksObject is called, and getTicksObject returns null before that.
	 */
	private Ticks ticksObject = null; 

	public long getOffset() {
		return instOffset;
	}
	
	public void setOffset(long offset) {
		this.instOffset = offset;
	}
	
	/**
	 * @return the offset as a padded address string.
	 */
	public String getOffsetString() {
	  return Utils.padAddressString(instOffset);
	}

  public Ticks getTicksObject() {
    return this.ticksObject;
  }
	
	/**
	 * Sets the ticks and the per-counter ticks.
	 */
	public void setTicksObject(float ticks, float[] counterTicks) {
	  // Each call replaces the previous Ticks with a new object rather than adding to it.
	  this.ticksObject = new Ticks(ticks, counterTicks);
	}
	
}
