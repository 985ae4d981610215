package com.ibm.vpa.profile.core.util;

import com.ibm.vpa.common.util.StringUtils;
import com.ibm.vpa.common.util.UnsignedLong;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class Utils {

	public static final String COPYRIGHT =
	    "Licensed Materials - Property of IBM, ****-***, " +//$NON-NLS-1$
	    "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. " +//$NON-NLS-1$
	    "US Government Users Restricted Rights - Use, duplication or " +//$NON-NLS-1$
	    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$



	/**
	 * Makes a tick string. If the value is an integer then casting
	 * it to a long is more efficient.  This might need to return
	 * different formats depending on the locale (if we want
	 * it to have . vs ,'s)
	 */
	public static String makeTicksString(float ticks, int precision, boolean alwaysFormat)
	{
		String s = ""; //$NON-NLS-1$

		// Infinite or NaN ticks yield an empty string rather than a formatted symbol.
		if (Float.isInfinite(ticks) || Float.isNaN(ticks)) {
			return (s);
		}
		// do the processing of the float

		if ( alwaysFormat) {
			s = Utils.getFormat(precision).format(+ticks);
		}else{

			// decide on the output "long" formats
			if (ticks != (int)ticks) {
				// return the number in a # w/specified precision
				s = Utils.getFormat(precision).format(ticks);
			}
			else {
				// see if we can cast it to a long
				if (Math.abs(ticks) < Long.MAX_VALUE) {
					// Whole values print with no decimal point, e.g. 42.0f gives "42". The cast is
					// used only below Long.MAX_VALUE, so it never clamps.
					s = "" + (long)ticks; //$NON-NLS-1$
				}
				else {
					// Whole values too large for a long fall back to the float's own text, e.g.
					// "1.0E19".
					s = "" + ticks; //$NON-NLS-1$
				}
			}
		}

		return s;
	}

	/**
	 * Short name - cut off any part after ~  or %
	 */
	public static String getShortName(String name) {
		String shortname =name;

		// Remove any compilation levels.
		if (shortname.indexOf("]") > 0) { //$NON-NLS-1$
			String[] compLevels = {"[warm]",  //$NON-NLS-1$
					"[hot]",  //$NON-NLS-1$
					"[very-hot]", //$NON-NLS-1$
					"[scorching]", //$NON-NLS-1$
					"[profiled hot]", //$NON-NLS-1$
					"[profiled very-hot]"}; //$NON-NLS-1$
			int foundLevel = -1;
			for (int i = 0; (i < compLevels.length) && (foundLevel == -1); i++) {
				foundLevel = shortname.indexOf(compLevels[i]);
			}
			// Only the first tag in list order that occurs is looked at. A tag at position 0 is
			// kept, so some name text always remains.
			if (foundLevel > 0) {
				shortname = shortname.substring(0, foundLevel);
			}
		}

		char[] levelChar  = {'~','%'};
		for ( int i = 0 ; i < levelChar.length ; i++ ) {
			int levelPosition=shortname.lastIndexOf(levelChar[i]);

			// The suffix after the last '~' or '%' is cut only when it is all digits, e.g. "foo~3"
			// gives "foo" but "foo~a" is kept. An empty suffix also counts, so "foo~" gives "foo".
			if ( levelPosition > 0 ) {
				String levelString=shortname.substring(levelPosition+1);
				char[] levelDigits=levelString.toCharArray();
				boolean isNumber=true;
				for ( int j = 0 ; j < levelDigits.length ; j++ ){
					if ( !Character.isDigit(levelDigits[j])){
						isNumber=false;
						break;
					}
				}

				if(isNumber)shortname=shortname.substring(0,levelPosition );
			}
		}

		// remove _0xnnnn
		int index=shortname.indexOf(")"); //$NON-NLS-1$
		int underScoreIndex= shortname.lastIndexOf("_"); //$NON-NLS-1$
		// The underscore must follow the ')', so underscores inside the signature are not cut,
		// e.g. "m(I)V_7f3a" gives "m(I)V". A suffix that is not hex returns the name as it stands.
		if (index> 0 && underScoreIndex>0&&index<underScoreIndex){
			String addr=shortname.substring( underScoreIndex+1);
			try {
				UnsignedLong.parseLong( addr, 16);
			} catch (NumberFormatException ex) {
				// not addr
				return shortname;
			}
			shortname = shortname.substring(0,underScoreIndex);
		}

		return (shortname);
	}

	/**
	 * Clear the JVM compilation level, if any present in the method name.
	 * Strip this out for comparison when resolving the doubled up Java
	 */
	public static String clearCompilationLevels(String otherName) {

		// Remove any compilation levels.
		if (otherName.indexOf("]") > 0) { //$NON-NLS-1$
			String[] compLevels = {"[cold]", "[warm]",  //$NON-NLS-1$ //$NON-NLS-2$
					"[hot]",  //$NON-NLS-1$
					"[very-hot]", //$NON-NLS-1$
					"[scorching]", //$NON-NLS-1$
					"[profiled hot]", //$NON-NLS-1$
					"[profiled very-hot]"}; //$NON-NLS-1$
			int foundLevel = -1;
			int index=-1;
			for (int i = 0; (i < compLevels.length) && (foundLevel == -1); i++) {
				foundLevel = otherName.indexOf(compLevels[i]);
				index=i;
			}
			if (foundLevel > 0) {
				// A tag at the very end is cut off. Elsewhere it is removed and the rest of the
				// name is kept. "[cold]" is stripped here but not by getShortName.
				if ( otherName.length()-compLevels[index].length()== foundLevel){
					otherName = otherName.substring(0, foundLevel);
				}else{
					otherName = StringUtils.replaceAll(otherName, compLevels[index], ""); //$NON-NLS-1$
				}
			}
		}
		return (otherName);
	}

	private static String[] padding = {"0x00000000", "0x0000000", "0x000000", "0x00000", "0x0000", "0x000", "0x00", "0x0", "0x",
		"0x0000000", "0x000000", "0x00000", "0x0000", "0x000", "0x00", "0x0", "0x"};

	public static String padAddressString(long address){
		String s=Long.toHexString(address);
		// The prefix is chosen by digit count, so up to 8 digits give 8, e.g. "ff" gives
		// "0x000000ff", and 9 to 16 digits give 16.
		return padding[s.length()]+s.toLowerCase();
	}

	public static String padAddressString(String s){
		return padding[s.length()]+s.toLowerCase();
	}

	/**
	 * Pads with spaces on the left. A string already at least length long comes back unchanged.
	 */
	public static String padStringAtBegin(String string, int length) {
		StringBuffer sb = new StringBuffer();

		int zeroNumber = length-string.length();
		while(zeroNumber>0){
			sb.append(" "); //$NON-NLS-1$
			zeroNumber --;
		}
		sb.append(string);
		return sb.toString();
	}
	public static String padStringAtEnd(String string, int length) {
		StringBuffer sb = new StringBuffer();
		sb.append(string);
		int zeroNumber = length-string.length();
		while(zeroNumber>0){
			sb.append(" "); //$NON-NLS-1$
			zeroNumber --;
		}

		return sb.toString();
	}
	public final  static Map<Integer, DecimalFormat> formatMap = new HashMap<Integer, DecimalFormat>();

	/**
	 * Optimize creation of the DecimalFormat
	 */
	public static DecimalFormat getFormat(int precision) {
		// One DecimalFormat per precision is cached and shared by every caller.
		DecimalFormat format = formatMap.get(precision);
		if (format == null) {
			String formatStr = "#0"; //$NON-NLS-1$

			// For example, precision 2 builds "#0.00", so 1.5 gives "1.50". Zero or negative
			// precision gives "#0", with no decimals.
			if (precision > 0) {
				formatStr    = "#0."; //$NON-NLS-1$
				for (int i = 0; i < precision; i++) {
					formatStr += "0"; //$NON-NLS-1$
				}
			}
			format = new DecimalFormat(formatStr);
			formatMap.put(precision, format);
		}
		return format;
	}

}
