package com.ibm.etools.iseries.dds.dom.dev;

/**
 * Model element representing a data (or named) field in a record 
 * format.
 * 
 */
public interface DspfField extends DeviceField, IDspfField {

  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";

  public KeyboardShift getKeyboardShift();

  public void setKeyboardShift(KeyboardShift newKeyboardShift);

  public SFLMSGFieldType getSFLMSGFieldType();

  public void setSFLMSGFieldType(SFLMSGFieldType newType);

  /**
   * Follows the EMF unsettable pattern: isSetSFLMSGFieldType() tells an unset value apart from one
   * set explicitly.
   */
  public void unsetSFLMSGFieldType();

  public boolean isSetSFLMSGFieldType();

  public boolean isSFLMSGField();
  
  /**
   * Changes the data length for the field.
   */
  @Override
  public void setDataLength(int value);
}
