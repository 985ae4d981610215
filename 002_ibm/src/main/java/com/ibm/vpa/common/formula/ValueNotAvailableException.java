/*
 * Declares a checked exception that can carry a message or wrap an underlying cause, so a
 * lower-level failure can be passed up to callers as this type with its original stack trace.
 */
package com.ibm.vpa.common.formula;

public class ValueNotAvailableException extends Exception {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, ****-***, (C) Copyright Examplesoft Inc. 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	private static final long serialVersionUID = -4791363703923381934L;

	public ValueNotAvailableException() {
		super();
	}
	
	public ValueNotAvailableException(java.lang.Throwable throwable) {
		super(throwable);
	}

	public ValueNotAvailableException(String message) {
		super(message);
	}

}
