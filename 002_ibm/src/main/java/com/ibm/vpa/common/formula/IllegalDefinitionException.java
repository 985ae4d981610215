/*
 * Declares a checked exception with an optional message; because it is checked, any method that
 * throws it must declare it, and callers must catch or rethrow it.
 */
package com.ibm.vpa.common.formula;

public class IllegalDefinitionException extends Exception 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, ****-***, (C) Copyright Examplesoft Inc. 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	private static final long serialVersionUID = 1L;

	public IllegalDefinitionException() {
		super();
	}

	public IllegalDefinitionException(String message) {
		super(message);
	}

}
