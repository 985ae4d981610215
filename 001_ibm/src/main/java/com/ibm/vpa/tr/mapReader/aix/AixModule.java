package com.ibm.vpa.tr.mapReader.aix;

import com.ibm.vpa.tr.mapReader.IModuleDef;

public class AixModule implements IModuleDef {

  /**
   * Stays -1 until setSystemRef is called.
   */
  private int systemRef = -1;
  private long startingAddress;
  private long endingAddress;
  private String name;
  private String fullName;

  public AixModule() {
  }

  /**
   * Copies through the getters, so a source with no full name gives the copy its short name as its
   * full name.
   */
  public AixModule(AixModule m) {
    setName(m.getName());
    setFullName(m.getFullName());
    setStartingAddress(m.getStartingAddress());
    setEndingAddress(m.getEndingAddress());
    setSystemRef(m.getSystemRef());
  }

  public boolean canResolveSymbols() {
    return true;
  }

  public String getListingFile() {
    return null;
  }

  /**
   * Find out if an address is in the module
   */
  public boolean containsAddress(long addr) {
    // Both bounds are inclusive: a module from 0x1000 to 0x1FFF contains 0x1FFF but not 0x2000.
    if ((addr >= startingAddress) && (addr <= endingAddress)) {
      return true;
    } else
      return false;
  }

  /**
   * return the base address of the module
   */
  public long getStartingAddress() {
    return startingAddress;
  }

  /**
   * return the ending address of the module
   */
  public long getEndingAddress() {
    return endingAddress;
  }

  /**
   * return the base name of the module
   */
  public String getHashName() {
    return name;
  }

  /**
   * Return the full name associated with this module
   */
  public String getFullName() {
    // Falls back to the short name until a full name is set.
    if (fullName == null)
      return name;
    return fullName;
  }

  public boolean isContiguousRange() {
    return true;
  }

  public long requestDisassemblyRetrieval(long startAddress, long lengthBlock) {
    return 0;
  }

  public void setEndingAddress(long address) {
    endingAddress = address;
  }

  /**
   * Set the fullname for this module
   * 
   * @param f
   */
  public void setFullName(String f) {
    fullName = f;
  }

  /**
   * Set the module name
   * 
   * @param n
   */
  public void setName(String n) {
    name = n;
  }

  /**
   * Set the starting address for the module
   * 
   * @param address
   */
  public void setStartingAddress(long address) {
    startingAddress = address;
  }

  public int getSystemRef() {
    return systemRef;
  }

  public String getName() {
    return name;
  }

  public void setSystemRef(int systemRef) {
    this.systemRef = systemRef;
  }

}
