/*
 * Holds localized message strings as public static fields that the Eclipse NLS class fills once,
 * when this class is first loaded. Other classes read the fields directly and append their own
 * details to them.
 */
package com.ibm.vpa.common.nl;

import org.eclipse.osgi.util.NLS;

/**
 * <p>
 * Messages is used to externalize common Java messages.
 * </p>
 * 
 */
public class Messages extends NLS {
	
	public static final String copyright = "(c) Copyright Examplesoft Inc. 2012.";//$NON-NLS-1$

  /**
   * Base name of the properties bundle whose keys are matched to the field names below.
   */
  private static final String BUNDLE_NAME = "com.ibm.vpa.common.nl.Messages"; //$NON-NLS-1$
  
  /**
   * Each field's name is its key in the bundle, so renaming a field without also renaming the key
   * leaves that field unfilled.
   */
  public static String Formula_1;
  public static String Formula_10;
  public static String Formula_11;
  public static String Formula_13;
  public static String Formula_14;
  public static String Formula_2;
  public static String Formula_3;
  public static String Formula_5;
  public static String Formula_9;
  public static String ByteArray_0;
  public static String ByteArrayBufferedReader_4;
  public static String DoubleKeyMap_0;
  public static String DoubleKeyMap_1;
  public static String FileUtils_13;
  public static String FileUtils_14;
  public static String JavaMethodSignatureUtil_24;
  public static String MixedModeFileInputStream_1;
  public static String TextWrapper_0;
  public static String TextWrapper_19;
  public static String TripleKeyMap_0;
  public static String TripleKeyMap_2;
  public static String ZippedMixedModeFileInputStream_1;
  public static String ZippedMixedModeFileInputStream_2;
  public static String ZipUtils_0;
  public static String ZipUtils_1;
  public static String ParserException_0;
  public static String ParserHandler_0;
  public static String ParserHandler_1;
  public static String State_0;
  public static String XMLWriter_13;
  
  static {
    // Initialize resource bundle.
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * Private, so the class is used only through its static fields.
   */
  private Messages() {
    // Prevent instantiation
  }

}
