package com.ibm.vpa;

/**
 * This class is a container for copyright constants.
 */
public class CopyRight {
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM, ****-***, (C) Copyright IBM Corp. 2005-2009 " + //$NON-NLS-0$
		"- All Rights reserved. US Government Users Restricted Rights - " + //$NON-NLS-0$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-0$

	/**
	 * Private so the class only holds constants and is never instantiated.
	 */
	private CopyRight() {
	}

	public final static String YEARS = "2005-2009";
	/** The "short" version of the copyright */
	public static final String SHORT = COPYRIGHT;

	/** The "long" version of the copyright */
	public static final String LONG = COPYRIGHT;

	public static final String[] DISPLAY = {
		"Licensed Materials - Property of IBM", //$NON-NLS-0$
		"****-***", //$NON-NLS-1$
		"(C) Copyright IBM Corp. " + YEARS + " - All Rights Reserved.",
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp." }; //$NON-NLS-0$
}
