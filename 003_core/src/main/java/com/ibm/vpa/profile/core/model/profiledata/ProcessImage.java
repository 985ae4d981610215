package com.ibm.vpa.profile.core.model.profiledata;

import com.ibm.vpa.profile.core.model.IProcessImage;
import com.ibm.vpa.profile.core.nl.Messages;

/**
 * Process image objects wrap representations of a process's load image in the profiling
 * hierarchy.
 */
public class ProcessImage implements IProcessImage {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM, ****-***, " //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. US Government Users Restricted " //$NON-NLS-1$
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The unique identifier for this process image
	 */
	private int id = -1;
	
	/**
	 * The process or thread ID for this process image
	 */
	private int pid = -1;
	
	/**
	 * True if the process represented is a java process
	 */
	private boolean isJava = false;
	
	/**
	 * The name of the process image.
	 */
	private String name;
	
	/**
	 * Creates a new process image with the given name 
	 * @param name The name
	 */
	public ProcessImage(int imgID, String name, int pid, boolean isJava) {
		// Only id takes part in equals and hashCode. The name, pid and isJava are carried only for
		// display.
		this.id = imgID;
		this.name = name;
		this.pid = pid;
		this.isJava = isJava;
	}
	
	/*
	 * @see com.ibm.vpa.profile.core.model.IProcessImage#getPID()
	 */
	@Override
	public int getPID() {
		return pid;
	}
	
	/*
	 * @see com.ibm.vpa.profile.core.model.IProcessImage#getID()
	 */
	@Override
	public int getID() {
		return id;
	}

	/*
	 * @see com.ibm.vpa.profile.core.model.IProcessImage#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/*
	 * @see com.ibm.vpa.profile.core.model.IProcessImage#isJava()
	 */
	@Override
	public boolean isJava() {
		return this.isJava;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return Messages.ProcessImage_0 + id
				+ "," + pid + "," + name + Messages.Right_Bracket; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Depends on id alone, to match equals. Example: id 5 gives 31 + 5 = 36.
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The id is a plain int compared by value. Two images with the same id are equal even when
		// their pids or names differ.
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final ProcessImage other = (ProcessImage) obj;
		if (id != other.id)
			return false;
		return true;
	}
}
