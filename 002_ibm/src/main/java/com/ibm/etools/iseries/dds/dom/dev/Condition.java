package com.ibm.etools.iseries.dds.dom.dev;

import com.ibm.etools.iseries.dds.dom.ISourceLocatable;
import com.ibm.etools.iseries.dds.dom.IValidatableDdsElement;
import com.ibm.etools.iseries.dds.dom.synch.IDdsElementWithSource;

/**
 * Model object representing a condition that must be satisfied in order 
 * for something or other to take effect.
 */
public interface Condition extends IValidatableDdsElement, ISourceLocatable, 
                                   IDdsElementWithSource {
  
  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";

  /**
   * Evaluated against a write context's device and option indicators. isKeywordActive treats a
   * null condition as always satisfied and does not call this.
   */
  public boolean isSatisfiedBy(IDeviceWriteContext context);
  
}
