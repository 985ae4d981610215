package com.ibm.vpa.common.util;

import com.ibm.vpa.common.nl.Messages;

public class TextWrapper
{
	public static final String COPYRIGHT =
	    "Licensed Materials - Property of Example Corp., ****-***, " + //$NON-NLS-1$
	    "(C) Copyright Example Corp. 2005-2009 - All Rights reserved. " + //$NON-NLS-1$
	    "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	    "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	public static final int TOOL_TIP_WIDTH = 70;

	/**
	 * Get copy of the original text which has no tab and enter characters
	 *  @param text original text
	 * @return The copy text without any tab or enter
	 */
	public static String removeTabAndEnter(String text)
	{
		if (text == null){
			throw new NullPointerException();
		}
		String result = text.trim();
		if (!result.equals("")){ //$NON-NLS-1$
			result = removeTab(result);
			result = removeEnter(result);
		}
		return result;
	}


	/**
	 * Get copy of the original text with the max return text width
	 * @param text original text
	 * @param maxWidth The maximum wrapped width
	 * @return The wrapped text copy
	 */
	public static String wrapToMaxWidth(String text, int maxWidth)
	{
		if (text == null){
			throw new NullPointerException();
		}
		String result = text.trim();
		if (!result.equals("")){ //$NON-NLS-1$
			result = removeTab(result);
			result = removeEnter(result);
			result = internalWrapToMaxWidth(result, maxWidth);
		}
		return result;
	}

	/**
	 * Callers pass trimmed, non-empty text, so the split array is never empty. Empty fields are
	 * skipped, so adjacent tabs leave one space.
	 */
	private static String removeTab(String text){
		if (text == null){
			throw new NullPointerException();
		}
		String result = text;
		String []temp = result.split("\t"); //$NON-NLS-1$
		result = ""; //$NON-NLS-1$
		for(int index = 0 ; index < temp.length - 1 ; ++index){
			if (temp[index].equals("")) { //$NON-NLS-1$
				continue;
			}
			result = result.concat(temp[index]).concat(" "); //$NON-NLS-1$
		}
		if (!(temp[temp.length-1].equals(""))) {  //$NON-NLS-1$
			result = result.concat(temp[temp.length-1]).concat(" "); //$NON-NLS-1$
		}
		return result;
}

	private static String removeEnter(String text)
	{
		if (text == null){
			throw new NullPointerException();
		}
		String result = text;
		String [] temp = result.split("\n"); //$NON-NLS-1$
		result = ""; //$NON-NLS-1$
		for(int index = 0 ; index < temp.length - 1 ; ++index){
			if (temp[index].equals("")) { //$NON-NLS-1$
				continue;
			}
			result = result.concat(temp[index]).concat(" "); //$NON-NLS-1$
		}
		if (!(temp[temp.length-1].equals(""))) { //$NON-NLS-1$
			result = result.concat(temp[temp.length-1]).concat(" "); //$NON-NLS-1$
		}
		return result;
	}

	/**
	 * Each row is followed by "\n". wrapLen counts the characters taken so far, the spaces that trim
	 * drops between rows included.
	 */
	private static String internalWrapToMaxWidth(String text, int maxWidth) {
		if (text == null) {
			throw new NullPointerException();
		}
		if (maxWidth <= 0) {
			System.err.println(Messages.TextWrapper_19);
			throw new IllegalArgumentException();
		}
		String string = text;
		int len = string.length();
		int wrapLen = 0;
		String rowStr = ""; //$NON-NLS-1$
		String result = ""; //$NON-NLS-1$

		while (wrapLen < len)
		{
			rowStr = subWrap(string, maxWidth);

			result += rowStr + "\n"; //$NON-NLS-1$
			string = string.substring(rowStr.length()).trim();
			wrapLen = len - string.length();
		}
		return result;
	}

	/**
	 * Returns the longest run of whole words fitting width. Text of at most width comes back
	 * unchanged. A first word longer than width is cut at width. For
	 * example, "aaa bbb ccc" with width 8 gives "aaa bbb".
	 */
	private static String subWrap(String text, int width)
	{
		int pre = 0;
		int post = 0;
		int length = text.length();
		int currentLen = 0;
		String line = ""; //$NON-NLS-1$
		String tempStr = ""; //$NON-NLS-1$

		if (length <= width) {
			return text;
		}

		while (true) {
			if (pre + 1 >= length) {
				return line.trim();
			}
			post = text.indexOf(" ", pre); //$NON-NLS-1$
			if (post == -1) {
				post = text.indexOf("\n", pre); //$NON-NLS-1$
				tempStr = text.substring(pre);
				if (tempStr.length() >= width && currentLen == 0) {
					tempStr = text.substring(0, width);
					return tempStr;
				}
			}
			else{
				tempStr = text.substring(pre, post);
			}
			currentLen += tempStr.length();
			if (currentLen > width) {
				return line.length() == 0 ? text.substring(0, width) : line.trim();
			}
			line = line + " " + tempStr; //$NON-NLS-1$
			pre = post + 1;

			if (++currentLen < width) {
				continue;
			}
			else {
				return line.trim();
			}
		}
	}
}
