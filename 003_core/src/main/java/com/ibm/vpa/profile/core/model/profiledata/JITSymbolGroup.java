package com.ibm.vpa.profile.core.model.profiledata;

import com.ibm.vpa.profile.core.model.IJITSymbolGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an IProfileData object representing a JIT symbol group. On z/OS, a
 * single method can produce multiple code symbols that profile data is
 * accumulated against. This class represents such a group of symbols which are
 * conglomerated into one for profile data display
 * Note: A group will not have any immediate profile data associated with it. 
 * The constituent JIT symbol data objects will have that data.
 * 
 */
public class JITSymbolGroup extends AbstractProfileData implements IJITSymbolGroup {

	/**
	 * The id for this group
	 */
	private int jitSymbolGroupID;
	
	/**
	 * The list of integer ids that represent individual symbol data objects contrituting to the group.
	 */
	private List<Integer> list;
	
	/**
	 * Creates a new JIT symbol group with the given name and identifier
	 * @param name
	 *            The name of this ProfileData object
	 * @param jitSymbolGroupID
	 *            The id for this group
	 */
	public JITSymbolGroup(String name, int jitSymbolGroupID) {
		super(name);
		this.jitSymbolGroupID = jitSymbolGroupID;
		// Starts empty. IDs are added one at a time through addJITSymbolDataID.
		list = new ArrayList<Integer>();
	}
	
	/*
	 * @see com.ibm.vpa.profile.core.model.IJITSymbolGroup#getGroupID()
	 */
	@Override
	public int getGroupID() {
		return jitSymbolGroupID;
	}
	
	/*
	 * @see com.ibm.vpa.profile.core.model.IJITSymbolGroup#getJITSymbolDataIDList()
	 */
	@Override
	public List<Integer> getJITSymbolDataIDList() {
		// Returns the live list, not a copy, so callers that change it change the group.
		return list;
	}
	
	/*
	 * Add a unique identifier for one of the JIT symbol which belongs to this group
	 */
	public void addJITSymbolDataID(int jitSymbolDataID) {
		// Duplicates are not rejected, and insertion order is kept.
		list.add(jitSymbolDataID);
	}
}
