package com.ibm.etools.iseries.dds.dom.dev;

/**
 * Styles of bracketing used when processing DBCS text.
 */
public enum DbcsBracketingStyle
{
  /**
   * Passed to ConstantField.getDisplayedText to choose how DBCS brackets are rendered.
   */
  NO_CHARS, SPACES, HEX_1E_1F;
}
