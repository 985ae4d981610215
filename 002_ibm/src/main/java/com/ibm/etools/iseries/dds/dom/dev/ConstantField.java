package com.ibm.etools.iseries.dds.dom.dev;

import com.ibm.etools.iseries.dds.dom.Field;
import com.ibm.etools.iseries.dds.dom.Keyword;

import org.eclipse.emf.common.util.EList;

/**
 * Model element representing a constant (or literal) field in a record 
 * format.
 * 
 */
public interface ConstantField extends Field, IDeviceField {

  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";

  /**
   * These are booleans, so the order choice is a plain flag: false means visual order and true
   * means logical order.
   */
  public final static boolean ORDER_VISUAL = false;
  public final static boolean ORDER_LOGICAL = true;

  /**
   * isDefiningKeyword(Keyword) tests a keyword against this one. setDefiningKeyword replaces it.
   */
  public ConditionableKeyword getDefiningKeyword();

  public void setDefiningKeyword(ConditionableKeyword keyword);
  
  public EList<FieldPosition> getPositions();
  
  /**
   * Returns the displayed text, with trailing whitespace optionally trimmed
   * @param trimTrailing whether or not to trim trailing whitespace
   * @param removeDelimeters whether or not to remove DBCS delimiters altogether
   * @return displayedText
   */
  public String getDisplayedText(boolean trimTrailing, boolean removeDelimeters);
  
  /**
   * Returns the displayed text, optionally trimmed
   * @param trimTrailing whether or not to trim the text
   * @param keepDdsBracketsIfTrimming whether or not to keep >< brackets if trimming
   * @param dbcsBracketStyle which style of bracketing we should use 
   * @return displayedText
   */
  public String getDisplayedText(boolean trimTrailing, boolean keepDdsBracketsIfTrimming, DbcsBracketingStyle dbcsBracketStyle);

  /**
   * Gets the text actually displayed by the field.
   * 
   * @return the "displayed" text for this field
   */
  public String getDisplayedText();

  /**
   * Tests whether the specified keyword is the keyword that "defines"
   * this constant. For example: "100 DSPATR(HI) 'Test constant'"
   */
  public boolean isDefiningKeyword(Keyword keyword);

  /**
   * Each test below reports one kind of constant. DspfConstant adds the HTML, user and system
   * kinds.
   */
  public boolean isTextConstant();

  public boolean isDateConstant();

  public boolean isMessageConstant();

  public boolean isTimeConstant();
}
