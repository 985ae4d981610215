package com.ibm.vpa.profile.core.model.profiledata;

import com.ibm.vpa.profile.core.model.ICore;

/**
 * Represents a single-core processor within a cell system
 */
public class Core extends AbstractProfileData implements ICore {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM, ****-***, " //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. US Government Users Restricted " //$NON-NLS-1$
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The identifier for this core
	 */
	private int coreId;

	/**
	 * Creates a new core with the given name and identifier
	 * 
	 * @param name
	 *            The name of this ProfileData object
	 * @param coreId
	 *            The identifier for this core
	 */
	public Core(String name, int coreId) {
		// The name is passed up to AbstractProfileData, and getName reads the inherited name
		// field.
		super(name);
		this.coreId = coreId;
	}

	/*
	 * @see com.ibm.vpa.profile.core.model.ICore#getCoreID()
	 */
	@Override
	public int getCoreID() {
		// Returns the identifier given at construction. It is never changed afterwards.
		return coreId;
	}

	/*
	 * @see com.ibm.vpa.profile.core.model.IProfileData#getName()
	 */
	@Override
	public String getName() {
		return name;
	}
}
