package com.ibm.vpa.profile.core.model;

/**
 * Reference to a line of source code, effectively, in fact, a startByteCode offset, length tuple coupled with the
 * source line.
 * 
 *
 */
public interface ISourceLine {
	/**
	 * Several source lines may share one line number. AnnotatedSourceLineBuilder merges them and
	 * sums the ticks of every offset that containsOffset accepts. The file index must resolve
	 * through ISymbolData.getSourceFilename(int).
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	/**
	 * Returns the start of the range for that this SourceLine holds code. The values returned are offsets
	 * in bytes from the code base for the symbol.
	 *
	 * @return The line offset (byte offset) from the code base for the symbol
	 */
	public long getStartOffset();
	
	/**
	 * Gets the length, in bytes, of this range, i. e. the number of bytecodes (instructions)
	 * the source code maps to.
	 *
	 * @return The length (instruction count) of the address range for this source line.
	 */
	public int getLength();
	
	/**
	 * Gets the source line's line number.
	 *
	 * @return The source line's line number.
	 */
	public int getLineNumber();
	
	/**
	 * Returns whether this SourceLine contains the given offset.
	 *
	 * @param offset An offset value
	 * @return true if this source line contains the given offset otherwise false
	 */
	public boolean containsOffset(long offset);
	
	/**
	 * Get the source file index of this source line. This is the key to find the corresponding filename
	 * in the containing symbol data.
	 *
	 * @return The source file index of this source line
	 */
	public int getSourceFileIndex();
	
	/**
	 * Set the source file index of this source line. This is the key to find the corresponding filename
	 * in the containing symbol data.
	 *
	 * @param sourceFileIndex The source file index to be set
	 */
	public void setSourceFileIndex(int sourceFileIndex);

}
