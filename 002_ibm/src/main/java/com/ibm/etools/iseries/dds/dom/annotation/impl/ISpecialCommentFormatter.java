package com.ibm.etools.iseries.dds.dom.annotation.impl;

import com.ibm.etools.iseries.dds.dom.SpecialComment;

/**
 * This interface is used to take a line and split it out into several lines.
 * The first line is handled differently from the continued lines.
 *
 */
public interface ISpecialCommentFormatter {
	
	public final static String copyright = "© Copyright IBM Corp 2007. All rights reserved."; //$NON-NLS-1$

	/**
	 * Named values for the isFirst argument of splitOutLine. Pass FIRST for the opening line and
	 * CONTINUED for every later line, since the first line is handled differently from the
	 * continued ones.
	 */
	public final static boolean FIRST = true;
	public final static boolean CONTINUED = false;
	
	/**
	 * Returns true if there is more data to be processed.  False otherwise.
	 * 
	 * @return boolean True if more data, false otherwise.
	 */
	public abstract boolean hasMoreData();

	/**
	 * Splits out the next line.
	 * 
	 * @param isFirst whether this is the first line
	 * @return the line that was split out
	 */
	public abstract String splitOutLine(boolean isFirst);

	/**
	 * Sets up the splitter with the split character
	 * 
	 * @param originator
	 * @param data
	 * @param splitCharacter
	 */
	public abstract void initialize(SpecialComment originator, String data, Integer splitCharacter);
	
	/**
	 * Returns the trimmed form of the specified line.
	 * 
	 * @param string the line to trim
	 * @return the trimmed line
	 */
	public String getTrimmedLine(String string);
}
