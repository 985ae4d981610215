/*
 * Wraps a set of profile counters with three parallel arrays copied from lists: position i holds a
 * counter's name, its description and its counter index in the model. Name-based and index-based
 * lookups both rely on that shared position, so the three lists must be given in matching order.
 * The getters for names and descriptions return copies.
 */
package com.ibm.vpa.profile.core.model;

import java.util.List;

public class ProfileCountersVisitor {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, ****-***, (C) Copyright Example Corp. 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	private ProfileCounters profileCounters;
	private String[] names;
	private String[] descriptions;
	/**
	 * Maps a name position to its model counter index; getNameIndex does the reverse lookup.
	 */
	private int[] counterIndices;
	
	
	/**
	 * The lists are copied into arrays once here. Later changes to the lists are not seen.
	 */
	ProfileCountersVisitor(
			ProfileCounters profileCounters,
			List<String> nameList,
			List<String> descriptionList,
			List<Integer> indexList){
		
		this.profileCounters = profileCounters;
		this.names = nameList.toArray(new String[0]);
		this.descriptions = descriptionList.toArray(new String[0]);
		
		this.counterIndices = new int[indexList.size()];
		for (int i=0; i<this.counterIndices.length; i++) {
			this.counterIndices[i] = indexList.get(i).intValue();
		}				
	}
	
	public ProfileCounters getProfileCounters()	{
		return profileCounters;
	}

	public int getCounterCount() {
		return names.length;
	}
	
	public String[] getCounterNames(){
		return names.clone();
	}
	
	public String[] getCounterDescriptions() {
		return descriptions.clone();
	}
	
	/**
	 * get the counter index of profile counter names.
	 * @param index of names
	 * @return counter index
	 */
	public int getCounterIndex(int index) {
		// For example, with indexList [3, 7], name position 1 gives counter index 7.
		return counterIndices[index];
	}
	
	/**
	 * @param counterIndex in the model.
	 * @return the name index.
	 * @throws IllegalArgumentException if the counterIndex does not exist in the model
	 */
	public int getNameIndex(int counterIndex) {
		// Linear search from position 0. If the same counter index appears twice, the first
		// position wins.
		for (int i=0; i<counterIndices.length; ++i) {
			if (counterIndices[i] == counterIndex) {
				return i;
			}
		}
		// The message is the counter index that was not found.
		throw new IllegalArgumentException(""+counterIndex); //$NON-NLS-1$
	}
	
	/**
	 * Matching ignores case. A null name returns false.
	 */
	public boolean contains(String name) {
		for (String counterName : names) {
			if (counterName.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
