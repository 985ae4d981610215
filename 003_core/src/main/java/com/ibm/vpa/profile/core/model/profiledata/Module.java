package com.ibm.vpa.profile.core.model.profiledata;

import com.ibm.vpa.common.util.UnsignedLong;
import com.ibm.vpa.profile.core.model.IModule;
import com.ibm.vpa.profile.core.nl.Messages;
import com.ibm.vpa.profile.core.readers.IProfileReader;

/**
 * This is an {@link IProfileData} object representing one executable module
 * within a cell system, such an executable file, a shared-library module of
 * any type, and so on.
 */
public class Module extends AbstractProfileData implements IModule {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM, ****-***, " //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. US Government Users Restricted " //$NON-NLS-1$
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The identifier for this module (an integer which uniquely identifies this module)
	 */
	private int id;
	
	private UnsignedLong startingAddress;
	/**
	 * -1 is the default. The constructor and setCodeLength overwrite it.
	 */
	private long length = -1; // in <code>bytes</code>
	private String longName;
	private IProfileReader reader;
	
	/**
	 * Creates a new module with the given name
	 * 
	 * @param moduleID
	 *            The ID of this module, used for internal processing
	 * @param modName
	 *            The name of this ProfileData object
	 * @param startAddress The starting hex address of the module
	 * @param codeLength The code length of the module in bytes
	 * @param reader The reader that created this module
	 */
	public Module(int moduleID, String modName, UnsignedLong startAddress, long codeLength, IProfileReader reader) {
		super(modName);
		this.id = moduleID;
		this.reader = reader;
		this.startingAddress = startAddress;
		this.length = codeLength;
	}
	
	/*
	 * @see com.ibm.vpa.profile.core.model.IModule#getID()
	 */
	@Override
	public int getID() {
		return id;
	}

	/*
	 * @see com.ibm.vpa.profile.core.model.IModule#getStartAddress()
	 */
	@Override
	public UnsignedLong getStartAddress() {
		return startingAddress;
	}
	
	/*
	 * @see com.ibm.vpa.profile.core.model.IModule#getCodeLength()
	 */
	@Override
	public long getCodeLength() {
		return length;
	}
	
	/**
	 * Sets the length of the code range for this module (in <code>bytes</code>)
	 * @param length The length in bytes
	 */
	public void setCodeLength(long length) {
		this.length = length;
	}
	
	/**
	 * Sets the starting address for this module
	 * @param startingAddress The starting address
	 */
	public void setStartingAddress(long startingAddress){
		// Wraps the raw long in a new UnsignedLong.
		this.startingAddress = new UnsignedLong(startingAddress);
	}
	
	public void setStartingAddress(UnsignedLong startingAddress) {
		// Stores a new UnsignedLong built from the argument, not the caller's object.
		this.startingAddress = new UnsignedLong(startingAddress);
	}
	
	@Override
	public String toString() {
		// Messages.Module_0 and Right_Bracket are localized fragments wrapped around the name.
		return Messages.Module_0 + name + Messages.Right_Bracket;
	}
	
	/*
	 * @see com.ibm.vpa.profile.core.model.IModule#getLongName()
	 */
	@Override
	public String getLongName() {
		return longName;
	}
	
	@Override
	public void setLongName(String longName) {
		this.longName = longName;
	}

	/**
	 * Returns the reader that created this module
	 * @return The reader
	 */
	public IProfileReader getReader() {
		return reader;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Combines the superclass hash with length, name and start address. The id, long name and
		// reader do not affect the hash. Changing length or start address while the module is a
		// key in a hash-based collection moves it to another bucket.
		final int prime = 31;
		int result = super.hashCode();
		// Folds the 64-bit length into 32 bits, the same way Long.hashCode does.
		result = prime * result + (int) (length ^ (length >>> 32));
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result
				+ ((startingAddress == null) ? 0 : startingAddress.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Name comparison is left to the superclass. Here only length and start address are
		// compared, and id and reader are ignored.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Module other = (Module) obj;
		if (length != other.length)
			return false;
		if (startingAddress == null) {
			if (other.startingAddress != null)
				return false;
		} else if (!startingAddress.equals(other.startingAddress))
			return false;
		return true;
	}
}
