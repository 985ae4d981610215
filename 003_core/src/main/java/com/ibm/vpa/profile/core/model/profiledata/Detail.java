package com.ibm.vpa.profile.core.model.profiledata;

import com.ibm.vpa.profile.core.model.IDetail;
import com.ibm.vpa.profile.core.nl.Messages;

/**
 * Represents one detail field with a name and associated state value of the
 * field. For example, this could be used to represent the Name "Device 
 * Information" and a value of a String containing the space-separated names of
 * the Java properties attached to the device.
 */
public class Detail implements IDetail {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM, ****-***, " //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. US Government Users Restricted " //$NON-NLS-1$
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The name of the detail field
	 */
	private String name = ""; //$NON-NLS-1$

	/**
	 * The value of the detail field
	 */
	private String value = ""; //$NON-NLS-1$

	/**
	 * Creates the new field with the given name and the initial string value
	 * 
	 * @param name The name of the field
	 * @param value The value of the field
	 */
	public Detail(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/*
	 * @see com.ibm.vpa.profile.core.model.IDetail#getFieldValue()
	 */
	@Override
	public String getFieldValue() {
		return value;
	}

	/*
	 * @see com.ibm.vpa.profile.core.model.IDetail#getFieldName()
	 */
	@Override
	public String getFieldName() {
		return name;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		// Messages.Detail_2 and Detail_3 are localized fragments placed around the name and the
		// value.
		return Messages.Detail_2 + name + Messages.Detail_3 + value + "."; //$NON-NLS-1$
	}

	/*
	 * @see com.ibm.vpa.profile.core.model.IDetail#getNormalizedVariableName()
	 */
	@Override
	public String getNormalizedVariableName() {
		// Every character that is not a letter or digit becomes a separator. Ends are trimmed and
		// inner separators become underscores. Example: "Device Information (2)" gives
		// "Device_Information__2", because each separator character yields its own underscore. The
		// name must not be null.
		StringBuffer sb = new StringBuffer();
		String toProcess = name;
		for (int i = 0; i < toProcess.length(); i++) {
			char c = toProcess.charAt(i);
			if (Character.isLetterOrDigit(c)) {
				sb.append(c);
			}
			else {
				sb.append(" "); //$NON-NLS-1$
			}
		}
		// Trimming before the replace stops leading or trailing punctuation from turning into
		// underscores.
		return sb.toString().trim().replace(' ', '_');
	}
}
