package com.ibm.vpa.profile.core.model;

/**
 * A named detail value of a profile.
 */
public interface IDetail {
	/**
	 * Formula variables are matched case-insensitively against the normalized name, and the field
	 * value is parsed as a double. A non-numeric value makes that variable unavailable.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	/**
	 * @return value of detail represented as text (usu. a number)
	 */
	public String getFieldValue();

	/**
	 * @return display name of detail field
	 */
	public String getFieldName();

	/**
	 * @return returns a normalized name for this detail field to be used as variable name
	 * when referenced in e.g. a formula
	 */
	public String getNormalizedVariableName();
}
