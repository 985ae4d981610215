/*
 * Declares an abstract base type whose only member is a string constant, so it is used only
 * through subclasses.
 */
package com.ibm.vpa.common.formula.tokens;

public abstract class Token 
{
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, ****-***, (C) Copyright Examplesoft Inc. 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
}
