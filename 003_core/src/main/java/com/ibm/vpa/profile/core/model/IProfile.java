package com.ibm.vpa.profile.core.model;

import java.util.List;

/**
 * Top-level object of specific profile data collected by a profile source.
 * 
 *
 */
public interface IProfile extends IProfileObject {

	/**
	 * @return platform data from profile
	 */
	public ProfilePlatform getPlatform();
	
	/**
	 * @return number of native performance counters
	 */
	public int getNativeCounterCount();
	
	/**
	 * @return names of native performance counters, if counters are
	 * available, null if counters are not available at all
	 */
	public List<String> getNativeCounterNames();
	
	/**
	 * @return descriptions of native performance counters, if counters are
	 * available, null if counters are not available at all
	 */
	public List<String> getNativeCounterDescriptions();
	
	/**
	 * @return true if profile file contains ticks data
	 */
	public boolean hasTicks();
}
