package com.ibm.etools.iseries.dds.dom.dev;

/**
 * Model element representing a constant (or literal) field in a record 
 * format.
 * 
 */
public interface DspfConstant extends ConstantField, IDspfField {

  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";

  /**
   * Adds kinds specific to display files alongside ConstantField's text, date, message and time
   * tests.
   */
  public boolean isHtmlConstant();
  public boolean isUserConstant();
  public boolean isSystemConstant();
}
