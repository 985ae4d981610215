package com.ibm.vpa.profile.core.model;

import com.ibm.vpa.common.util.UnsignedLong;

import java.util.List;

/**
 * Interface for profile data that is available per symbol, i. e. a contiguous 
 * amount of code.
 * <p>
 * Mostly, such data is about profile event counts which are referred to as ticks.
 * 
 */
public interface ISymbolData extends IProfileObject {
	/**
	 * AnnotatedSourceLineBuilder reads getSourceLines and getOffsetTicksList, and it returns null
	 * if either list is null. Offsets in the ticks list count from getStartAddress, the same base
	 * the source line ranges use. getBinaryCode returns null when no binary is present, and
	 * getOwningModule returns null for merged modules.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

	/**
	 * @return symbol's name attribute
	 */
	public String getShortName();
	
	/**
	 * @return address of the first byte of the symbol's code
	 */
	public UnsignedLong getStartAddress();

	/**
	 * @return byte length of symbol
	 */
	public long getCodeLength();
	
	/**
	 * Get the binary code of this symbol as bytes
	 *
	 * @return The binary code of this symbol. Will be null if no binary code is present for this symbol
	 */
	public byte [] getBinaryCode();
	
	/**
	 * Get the list of offset ticks objects associated with this symbol
	 *
	 * @return The list of offset ticks objects associated with this symbol
	 */
	public List<IOffsetTicks> getOffsetTicksList();
	
	/**
	 * Get the source line objects which map this symbol's code and the source filename.
	 *
	 * @return The list of source line objects associated with this symbol
	 */
	public List<ISourceLine> getSourceLines();
	
	/**
	 * Gets the filename of the source file from which the code of this symbol was generated.
	 *
	 * @return The filename of the symbol's source file. <code>null</code> if no source is available or supported through the profile
	 */
	public String getSourceFilename();
	
	/**
	 * Gets the filename of the source file from which the code of this symbol was generated.
	 *
	 * @param sourceFileIndex The source file index generated in compilation of symbol 
	 * @return The filename of the symbol's source file. <code>null</code> if no source is available or supported through the profile
	 */
	public String getSourceFilename(int sourceFileIndex);
	
	/**
	 * Get the ID of this symbol. The ID of a symbol is unique within symbols of the platform the data has been collected on.
	 *
	 * @return The ID of this symbol
	 */
	public int getId();
	
	/**
	 * Gets the module that owns this symbol data.
	 *
	 * @return The module that owns this symbol data. May be <code>null</code> if this symbol does not belong to a module (merged module). 
	 */
	public IModule getOwningModule();
	
	/**
	 * Returns whether this symbol data object represents a symbol for which binary code is available or not.
	 *
	 * @return true if this symbol data has binary code available otherwise false
	 */
	public boolean hasBinary();
	
	/**
	 * Returns whether this symbol data object represents a JIT symbol or not.
	 *
	 * @return true if this symbolData is JIT
	 */
	public boolean isJIT();
	
	/**
	 * Returns the JIT Symbol Group ID this symbol data belongs to.
	 *
	 * @return the id of the group which this symbol belongs
	 */
	public int getJITSymbolGroupID();
	
	/**
	 * Returns whether this symbol data object represents a NO_SYMBOL or not.
	 *
	 * @return true if this symbolData is NO_SYMBOL
	 */
	public boolean isNoSymbol();
	
	
	/**
	 * Returns whether this symbol was a merged module or not.
	 *
	 * @return true if this symbol was a merged module
	 */
	public boolean isMerged();
	/**
	 * Returns whether the specified address falls into the address range of this symbol data.
	 *
	 * @param address The address to test
	 * @return true if the specified address falls into the address range of this symbol data
	 */
	public boolean containsAddress(UnsignedLong address);

	/**
	 * @return The optimization level
	 */
	public String getOptimizationLevel();
	
	public long getOffsetInModule();
	public ITicks getTicksObject();
	/**
	 * @param detailsWrapper provider of the symbol's details
	 */
	public void setDetailsProvider(
			ISymbolDataDetailsProvider detailsWrapper);
}
