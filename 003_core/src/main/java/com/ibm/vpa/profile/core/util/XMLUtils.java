package com.ibm.vpa.profile.core.util;

import com.ibm.vpa.profile.core.nl.Messages;

public class XMLUtils {
	public static final String COPYRIGHT =
	    "Licensed Materials - Property of IBM, ****-***, " +//$NON-NLS-1$
	    "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. " +//$NON-NLS-1$
	    "US Government Users Restricted Rights - Use, duplication or " +//$NON-NLS-1$
	    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$



	/**
	 * Returns the text from just after item up to the next double quote, so item must end with the
	 * opening quote, e.g. name=". Returns null when item is absent and throws when no closing
	 * quote follows.
	 */
	public static String getAttribute(String line, int startPos, String item, String type)
	{
		int namePos = line.indexOf(item, startPos);
		if (namePos == -1) {
			return null;
		}
		namePos += item.length();
		int equote = line.indexOf('"', namePos);
		if (equote == -1) {
			throw new RuntimeException(type + " "+type+Messages.XMLUtils_1); //$NON-NLS-1$
		}

		char[] subchars = new char[equote - namePos];
		line.getChars(namePos, equote, subchars, 0);

		String value = new String(subchars);

		// Entities are decoded only when an '&' is present. "&amp;" is replaced after "&lt;" and
		// "&gt;", so "&amp;lt;" yields "&lt;".
		int searchIndex = value.indexOf('&');
		if (searchIndex != -1) {
			// Check for entity references
			if (value.indexOf("&lt;", searchIndex) != -1) { //$NON-NLS-1$
				value = value.replaceAll("&lt;", "<"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (value.indexOf("&gt;", searchIndex) != -1) { //$NON-NLS-1$
				value = value.replaceAll("&gt;", ">"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (value.indexOf("&amp;", searchIndex) != -1) { //$NON-NLS-1$
				value = value.replaceAll("&amp;", "&"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (value.indexOf("&apos;", searchIndex) != -1) { //$NON-NLS-1$
				value = value.replaceAll("&apos;", "'"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (value.indexOf("&quot;", searchIndex) != -1) { //$NON-NLS-1$
				value = value.replaceAll("&quot;", "\""); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return value;
	}

	/*
	 * Get a substring to the end the xml tag
	 * 
	 * @return substring to the end of the xml tag
	 */
	public static String substringToEndOfTag(String raw, int startIndex) {
		String ret = raw;
		int index = raw.indexOf(">", startIndex);
		// The result runs from startIndex through the '>' inclusive. With no '>' the whole raw
		// string is returned, not just the part from startIndex.
		if (index>0) {
			ret = raw.substring(startIndex,index+1);
		}
		return ret;
	}
}
