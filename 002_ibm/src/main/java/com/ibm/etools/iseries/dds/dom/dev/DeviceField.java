package com.ibm.etools.iseries.dds.dom.dev;

import com.ibm.etools.iseries.dds.dom.NamedField;
import com.ibm.etools.iseries.dds.dom.annotation.SampleData;
import com.ibm.etools.iseries.dds.dom.fldformat.IFormattableFieldDefinition;

import org.eclipse.emf.common.util.EList;

/**
 * Input-only and output-only are separate tests. A field that is both input and output returns
 * false from both.
 */
public interface DeviceField extends NamedField, IDeviceField  {

  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";

  /**
   * Redeclared from the supertypes so this interface states it directly.
   */
  @Override
  public int getDisplayLength();

  public int getDisplayLengthWithEdtcde(char editCode);  
  
  public int getDisplayLengthInChars();

  public void setDisplayLength(int value);

  public EList<SampleData> getSampleText();
  
  public EList<FieldPosition> getPositions();

  public String formatData(String value);

  public String formatData(String data, boolean setFormatted);

  public String formatData(String data, IFormattableFieldDefinition def, boolean setFormatted);

  public String unformatData(String data);

  public String createDefaultData();
  
  /**
   * @return true if this field is input-only -- that is, 
   *         the field is an input field, but is not an output field (does not contain
   *         any output-capable keywords like an editcode, the BLINK keyword, etc --  
   *         including special keywords like DUP, FLDCSR, CHECK, or CHANGE -- does not 
   *         employ named attributes like PROTECT, DSPATR, etc. , or have cursor progression
   *         characters laid over it.)
   */
  public boolean isInputOnly();
  
  /**
   * @return true if this field is output-only -- that is, 
   *         the field is an output field, but is not an input field
   *         (hidden, no cursor progression characters laid over it.)
   */
  public boolean isOutputOnly();
}
