package com.ibm.vpa.profile.core.model;

import java.util.List;

/**
 * Interface to group of JIT symbol data objects.
 */
public interface IJITSymbolGroup extends IProfileObject {

	/**
	 * @return ID of the group
	 */
	public int getGroupID();
	
	/**
	 * @return List of JIT symbol data IDs grouped together.
	 */
	public List<Integer> getJITSymbolDataIDList();
	
}
