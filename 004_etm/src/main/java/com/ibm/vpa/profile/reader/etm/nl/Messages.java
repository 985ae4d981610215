/*
 * Holds the reader's localized message strings: the static initializer calls
 * NLS.initializeMessages, which fills each public static String field from the properties bundle
 * named by BUNDLE_NAME, matching keys to field names.
 */
package com.ibm.vpa.profile.reader.etm.nl;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	public static final String copyright = "(c) Copyright Example Vendor 2012."; //$NON-NLS-1$

	private static final String BUNDLE_NAME = "com.ibm.vpa.profile.reader.etm.nl.Messages"; //$NON-NLS-1$
	
	public static String ETMProfileReader_154;
	public static String ETMProfileReader_155;
	public static String ETMProfileReader_157;
	public static String ETMProfileReader_158;
	public static String ETMProfileReader_159;
	public static String ETMProfileReader_160;
	public static String ETMProfileReader_167;
	public static String ETMProfileReader_168;
	public static String ETMProfileReader_169;
	public static String ETMProfileReader_17;
	public static String ETMProfileReader_170;
	public static String ETMProfileReader_28;
	public static String ETMProfileReader_29;
	public static String ETMProfileReader_31;
	public static String ETMProfileReader_32;
	public static String ETMProfileReader_53;
	public static String ETMProfileReader_82;
	public static String ETMProfileReader_84;
	
	public static String BranchParser_1;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor keeps the class from being instantiated; its strings are read only
	 * through the static fields.
	 */
	private Messages() {
	}	

}
