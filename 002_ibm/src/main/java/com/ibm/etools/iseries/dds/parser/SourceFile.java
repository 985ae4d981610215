package com.ibm.etools.iseries.dds.parser;

import com.ibm.etools.iseries.comm.interfaces.ISequentialFileReader;
import com.ibm.etools.iseries.dds.dom.SourceFileInfo;
import com.ibm.etools.iseries.dds.dom.annotation.FileDescription;

/**
 * Base for parse sources. Subclasses supply the file info, a line reader and whether sequence
 * numbers are known.
 */
public abstract class SourceFile {
	/**
	 * An abstraction of the identity of the source of the parse.  For now the source can
	 * either be a member on the iSeries or a local file.
	 */

	public static final String copyright = " © Copyright IBM Corp 2004, 2006. All rights reserved.";

/**
 * Default ccsid for the file.
 */
	protected static final int CCSID_EDEFAULT = 37; 

	/**
	 * The ccsid of the file.
	 */
	protected int ccsid = CCSID_EDEFAULT;

	/**
	 * File description.
	 */
	protected FileDescription description = null; 


	/**
	 * Protected constructor
	 */
	protected SourceFile() {
		super();
	}

	/**
	 * Constructor specifying the ccsid of the underlying file.
	 * @param newCcsid
	 */
	protected SourceFile(int newCcsid) {
		super();
		// Goes through setCcsid, so a subclass override of it also applies at construction.
		setCcsid(newCcsid);
	}

	/**
	 * Return <code>ccsid</code>.
	 */
	public int getCcsid() {
		return ccsid;
	}
	/**
	 * Set <code>ccsid</code>.
	 */
	public void setCcsid(int newCcsid) {
		ccsid = newCcsid;
	}
	
	
	/**
	 * Returns null until setDescription is called.
	 */
	public FileDescription getDescription() {
		return description;
	}

	/**
	 * Set the file description.
	 */
	public void setDescription(FileDescription newFileDescription) {
		description = newFileDescription;
	}
	

	/**
	 * Show information about this class.
	 */
	public String toString() {
		// Appends the ccsid to the Object form, for example " (ccsid: 37)".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (ccsid: ");
		result.append(ccsid);
		result.append(')');
		return result.toString();
	}

	/**
	 * The subclass implements this so as to allow unique equivalency checks, and to permit opening the file to read its lines
	 */
	public abstract SourceFileInfo getFileInfo();

	/**
	 * Ask the subclass to hand us a scanner for this file
	 */
	public abstract ISequentialFileReader getLineScanner() throws Exception;

	/**
	 * Some ways of creating the source file can be definitive as to whether the file includes seqnums or not
	 */
	public abstract boolean isKnownToHaveSequenceNumbers();
}
