package com.ibm.etools.iseries.dds.dom.dev;

import com.ibm.etools.iseries.dds.dom.Keyword;

/**
 * Model element representing a conditionable keyword.
 * 
 * @model
 */
public interface ConditionableKeyword extends Keyword, ConditionContainer {
  /**
   * BitsetDeviceWriteContext.isKeywordActive casts every keyword it looks up to this type.
   */
  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";
}
