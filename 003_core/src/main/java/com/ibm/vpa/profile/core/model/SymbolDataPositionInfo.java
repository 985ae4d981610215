package com.ibm.vpa.profile.core.model;

/**
 * Container to hold information about data and tick counts associated with the symbol.
 */
public class SymbolDataPositionInfo
{
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor, ****-***, (C) Copyright Example Vendor 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
  
  // Default values are initialized here
  private long binaryOffset = 0;
  
  /**
   * Each data section of a symbol is a long offset plus an int length. There are no setters, so
   * the constructor's values replace these zero defaults and then never change.
   */
  private int binaryLength = 0;
  private long offsetTicksOffset = 0;
  private int offsetTicksLength = 0;
  private long sourceLineOffset = 0;
  private int sourceLineLength = 0;   
  private long callSitesOffset = 0;
  private int callSitesLength = 0;   

  /**
   * Creates the positions and lengths of the binary, offset ticks,
   * source line and call site data of a symbol.
   * @param aBinaryOffset
   * @param aBinaryLength
   * @param aOffsetTicksOff
   * @param aOffsetTicksLen
   * @param aSourceLineOff
   * @param aSourceLineLen
   * @param aCallSiteOff
   * @param aCallSiteLen
   */
  public SymbolDataPositionInfo(long  aBinaryOffset,
                                int   aBinaryLength,
                                long  aOffsetTicksOff,
                                int   aOffsetTicksLen,
                                long  aSourceLineOff,
                                int   aSourceLineLen,				
                                long  aCallSiteOff,
                                int   aCallSiteLen) {
    // Values are stored as passed, with no range check. Negative or overlapping positions are kept
    // unchanged.
    binaryOffset = aBinaryOffset;
    binaryLength = aBinaryLength;
    offsetTicksOffset = aOffsetTicksOff;
    offsetTicksLength = aOffsetTicksLen;
    sourceLineOffset = aSourceLineOff;
    sourceLineLength = aSourceLineLen;
    callSitesOffset = aCallSiteOff;
    callSitesLength = aCallSiteLen;	

  }
  
  public int getBinaryLength() {
    return binaryLength;
  }
  
  public long getBinaryOffset() {
    return binaryOffset;
  }
  
  public int getOffsetTicksLength() {
    return offsetTicksLength;
  }
  
  public long getOffsetTicksOffset() {
    return offsetTicksOffset;
  }
  
  public int getSourceLineLength() {
    return sourceLineLength;
  }
  
  public long getSourceLineOffset() {
    return sourceLineOffset;
  }
  public long getCallSitesOffset() {
    return callSitesOffset;
  }
  
  public int getCallSitesLength() {
    return callSitesLength;
  }


}
