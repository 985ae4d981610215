package com.ibm.vpa.profile.core.model;

/**
 * A filter that accepts or declines counter names. 
 * 
 */
public interface IProfileCounterFilter {
	
	/**
	 * Returns the position of this counter in the original data area.
	 * @param counterName
	 * @return -1 if counter has been rejected, non-negative value if accepted
	 */
	public int accepts(String counterName);
}
